/*
 * Shows one hotel on a vector map, centred on its coordinates at zoom 18, with a single marker
 * overlay. A pop-up view naming the hotel and its address is pinned to the same point. onCreate
 * reads the coordinates, name and address from the intent extras, then initUi builds the map view,
 * the pop-up and the overlay from them, so the extras must be read first. Tapping the marker makes
 * the pop-up visible.
 */
package com.welrolio.hotelbook.demand;

import android.content.pm.ActivityInfo;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.welrolio.hotelbook.R;
import com.welrolio.statistic.Statistic;
import com.mapabc.mapapi.GeoPoint;
import com.mapabc.mapapi.ItemizedOverlay;
import com.mapabc.mapapi.MapActivity;
import com.mapabc.mapapi.MapView;
import com.mapabc.mapapi.OverlayItem;

import java.util.ArrayList;
import java.util.List;

public class Hotel_map extends MapActivity {
	public MapView mapshow;
	/**
	 * Static, so the last coordinates shown are shared by every instance of this class. initUi
	 * parses them as decimal degrees.
	 */
	public static String lat;
	public static String lon;
	private String hotelname, hotelAddrs;
	private GeoPoint geopoint;
	private TextView hotelnames;
	private View popView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setMapMode(MAP_MODE_VECTOR);
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除title

		setContentView(R.layout.hotel_map);
		Bundle bundle = getIntent().getExtras();

		lat = bundle.getString("lat");
		lon = bundle.getString("lon");
		hotelname = bundle.getString("hotelname");
		hotelAddrs = bundle.getString("hotelAddrs");

		hotelnames = (TextView) findViewById(R.id.hotel_name);
		hotelnames.setText(hotelname);

		initUi();
	}

	private void initUi() {
		mapshow = (MapView) findViewById(R.id.mapshow);
		mapshow.setEnabled(true);
		mapshow.setClickable(true);
		mapshow.setBuiltInZoomControls(true);

		// Double.parseDouble throws if either extra is null or not a number, and the exception
		// escapes onCreate.
		geopoint = getPoint(Double.parseDouble(lat), Double.parseDouble(lon));

		popView = View.inflate(this, R.layout.overlay_pop, null);
		TextView tv1 = (TextView) popView.findViewById(R.id.map_bubbleTitle);
		TextView tv2 = (TextView) popView.findViewById(R.id.map_bubbleText);
		tv1.setText(hotelname);
		tv2.setText(hotelAddrs);

		// 81: bottom | center_horizontal
		mapshow.addView(popView, new MapView.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				geopoint, 81));

		mapshow.getController().setCenter(geopoint);
		mapshow.getController().setZoom(18);

		Drawable marker = getResources().getDrawable(R.drawable.bg_a);
		// Gives the marker its natural size before the overlay uses it; draw later re-anchors it
		// with boundCenterBottom.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
				.getIntrinsicHeight());
		mapshow.getOverlays().add(new SitesOverlay(marker));
	}

	/**
	 * Converts decimal degrees to the integer microdegrees GeoPoint takes, truncating toward zero:
	 * 39.5 becomes 39500000.
	 */
	private GeoPoint getPoint(double lat, double lon) {
		return (new GeoPoint((int) (lat * 1E6), (int) (lon * 1E6)));
	}

	private class SitesOverlay extends ItemizedOverlay<OverlayItem> {
		private List<OverlayItem> items = new ArrayList<OverlayItem>();
		private Drawable marker = null;

		public SitesOverlay(Drawable marker) {
			super(marker);
			this.marker = marker;

			// One item sits at the hotel's point. populate() must come after items is filled so
			// the overlay reads size() and createItem() correctly.
			items.add(new OverlayItem(geopoint, "s", ""));
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return items.get(i);
		}

		@Override
		public void draw(android.graphics.Canvas canvas, MapView mapView,
				boolean shadow) {
			super.draw(canvas, mapView, shadow);

			// boundCenterBottom shifts the marker's bounds so that its bottom centre sits on the
			// point.
			boundCenterBottom(marker);
		}

		@Override
		public int size() {
			return items.size();
		}

		@Override
		protected boolean onTap(int i) {
			GeoPoint gp = items.get(i).getPoint();
			Point p = new Point();
			mapshow.getProjection().toPixels(gp, p);

			Paint pt = new Paint();
			pt.setARGB(255, 255, 0, 0);
			mapshow.getProjection().toPixels(gp, p);

			Canvas cv = new Canvas();
			cv.drawText(items.get(i).getSnippet(), p.x, p.y, pt);
			popView.setVisibility(View.VISIBLE);

			items.get(i).getMarker(i);

			return true;
		}

	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();    
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
	}

}
