/*
 * Stand-in for the map SDK (com.mapabc.mapapi), which can't be had here. It draws no tiles: a
 * plain background with a grid, its overlays on top, and the children added with
 * MapView.LayoutParams placed at their GeoPoint around the controller's centre and zoom. Like the
 * real view it holds seven children of its own (zoom in, zoom out, zoom level, scale, compass,
 * centre cross and attribution), so views the app adds start at child 7.
 */
package com.mapabc.mapapi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class MapView extends ViewGroup {
	private static final int OWN_CHILDREN = 7;
	private final List<Overlay> overlays = new ArrayList<Overlay>();
	private final MapController controller = new MapController();
	private final Projection projection = new Projection();
	private final Paint grid = new Paint();
	private GeoPoint center = new GeoPoint(39904200, 116407400);
	private int zoom = 12;
	private final TextView zoomIn, zoomOut, zoomLevel;

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xE8, 0xF0, 0xE0));
		grid.setColor(Color.rgb(0xC8, 0xD4, 0xC0));
		zoomIn = ownChild("+", Gravity.RIGHT | Gravity.BOTTOM);
		zoomOut = ownChild("-", Gravity.RIGHT | Gravity.BOTTOM);
		zoomLevel = ownChild("", Gravity.LEFT | Gravity.TOP);
		ownChild("1 km", Gravity.LEFT | Gravity.BOTTOM);
		ownChild("N", Gravity.RIGHT | Gravity.TOP);
		ownChild("+", Gravity.CENTER);
		ownChild("map stand-in", Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
		zoomIn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controller.setZoom(zoom + 1);
			}
		});
		zoomOut.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				controller.setZoom(zoom - 1);
			}
		});
		setBuiltInZoomControls(false);
		controller.setZoom(zoom);
	}

	private TextView ownChild(String text, int gravity) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(Color.DKGRAY);
		view.setPadding(8, 4, 8, 4);
		addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, gravity));
		return view;
	}

	public void setBuiltInZoomControls(boolean on) {
		zoomIn.setVisibility(on ? VISIBLE : GONE);
		zoomOut.setVisibility(on ? VISIBLE : GONE);
	}

	public MapController getController() {
		return controller;
	}

	public List<Overlay> getOverlays() {
		return overlays;
	}

	public Projection getProjection() {
		return projection;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l, height = b - t;
		Point p = new Point();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (lp.point != null) {
				projection.toPixels(lp.point, p);
			} else {
				p.set(horizontal(lp.alignment, width), vertical(lp.alignment, height));
				if (child == zoomIn) {
					p.offset(-zoomOut.getMeasuredWidth(), 0);
				}
			}
			int x = p.x - horizontal(lp.alignment, w);
			int y = p.y - vertical(lp.alignment, h);
			child.layout(x, y, x + w, y + h);
		}
	}

	private static int horizontal(int alignment, int size) {
		switch (alignment & Gravity.HORIZONTAL_GRAVITY_MASK) {
		case Gravity.RIGHT:
			return size;
		case Gravity.CENTER_HORIZONTAL:
			return size / 2;
		default:
			return 0;
		}
	}

	private static int vertical(int alignment, int size) {
		switch (alignment & Gravity.VERTICAL_GRAVITY_MASK) {
		case Gravity.BOTTOM:
			return size;
		case Gravity.CENTER_VERTICAL:
			return size / 2;
		default:
			return 0;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int x = 0; x < getWidth(); x += 64) {
			canvas.drawLine(x, 0, x, getHeight(), grid);
		}
		for (int y = 0; y < getHeight(); y += 64) {
			canvas.drawLine(0, y, getWidth(), y, grid);
		}
		for (Overlay overlay : overlays) {
			overlay.draw(canvas, this, false);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() != MotionEvent.ACTION_UP) {
			return isClickable();
		}
		for (int i = overlays.size() - 1; i >= 0; i--) {
			if (overlays.get(i).onTap((int) event.getX(), (int) event.getY(), this)) {
				return true;
			}
		}
		return super.onTouchEvent(event);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, null, Gravity.CENTER);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(p.width, p.height, null, Gravity.CENTER);
	}

	/** Places a child at a point of the map, aligned to it by a Gravity value. */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		public static final int BOTTOM_CENTER = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		public GeoPoint point;
		public int alignment;

		public LayoutParams(int width, int height, GeoPoint point, int alignment) {
			super(width, height);
			this.point = point;
			this.alignment = alignment;
		}
	}

	/** Moves and zooms the map. */
	public class MapController {
		public void setCenter(GeoPoint point) {
			center = point;
			requestLayout();
			invalidate();
		}

		public void setZoom(int level) {
			zoom = Math.max(3, Math.min(20, level));
			zoomLevel.setText("zoom " + zoom);
			requestLayout();
			invalidate();
		}
	}

	/** Turns points into pixels: 256 pixels span the world at zoom 0, doubling with each level. */
	public class Projection {
		public Point toPixels(GeoPoint point, Point out) {
			double pixelsPerMicrodegree = 256.0 * Math.pow(2, zoom) / 360e6;
			if (out == null) {
				out = new Point();
			}
			out.x = getWidth() / 2
					+ (int) Math.round((point.getLongitudeE6() - center.getLongitudeE6()) * pixelsPerMicrodegree);
			out.y = getHeight() / 2
					- (int) Math.round((point.getLatitudeE6() - center.getLatitudeE6()) * pixelsPerMicrodegree);
			return out;
		}
	}
}
