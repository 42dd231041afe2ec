/*
 * Shows the districts of one city, read from the local "districts" table, as a tappable list and
 * reports the chosen one back by broadcast. onCreate reads the city id from the launching intent,
 * queries the table, fills a name list and a name-to-id map, and binds the list to MyAdapter. A
 * tap reads the district name from the row view's tag, looks up its id in the map, broadcasts both
 * and closes the activity. The list and the map must therefore be filled before the adapter and
 * listener are set.
 */
package com.welrolio.hotelbook.demand;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.database.databaseOpera;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CityZoneList extends Activity {
	public ListView CBDlist;
	private Map<String, String> mDistrictsMap = new HashMap<String, String>();
	private List<String> mDistrictsList = new ArrayList<String>();
	/**
	 * Replaced in onCreate by the "cID" extra of the launching intent.
	 */
	public String cids = "0101";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置无title
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.hotel_cbdshow);
		cids = this.getIntent().getExtras().getString("cID");

		StringBuffer ci = new StringBuffer();
		ci.append("select ").append(" _id,areaname").append(" from ").append(
				"districts").append(" where ").append("cityid").append(" like")
				.append(" ").append(cids);

		CBDlist = (ListView) findViewById(R.id.CBDList);
		CBDlist.setCacheColorHint(0);

		SQLiteDatabase mdb = getWelrolioHotelDB();
		Cursor cursor = mdb.query("districts",
				new String[] { "_id", "areaname" }, "cityid=?",
				new String[] { cids }, null, null, null);

		// This fixed label goes in at position 0, ahead of every district, and has no entry in
		// mDistrictsMap, so tapping it broadcasts a null "cbdid".
		String cbdall = "全部";
		mDistrictsList.add(cbdall);
		getDisplayList(cursor);
		// The cursor and database can be closed here because getDisplayList has already copied
		// every row into the two collections.
		cursor.close();
		mdb.close();
		CBDlist.setAdapter(new MyAdapter());
		CBDlist.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View cbdview, int position, long id) {

				String cbdName = (String)cbdview.getTag();
				String cbdId = mDistrictsMap.get(cbdName);
				sendChangeCBDBrocard(cbdName, cbdId);
				CityZoneList.this.finish();
			}

		});
	}
	
	private void sendChangeCBDBrocard(String strCBD, String cbdId){
		Intent intent = new Intent("com.welrolio.ACTION_CBD_SELECT");
		intent.putExtra("cbdname", strCBD);
		intent.putExtra("cbdid", cbdId);
		sendBroadcast(intent);
	}
	
	
	/**
	 * Copies each row into both collections: the list keeps display order and the map resolves a
	 * name to its _id. Two districts with the same name both appear in the list but share one map
	 * entry, which holds the later row's id.
	 */
	private void getDisplayList(Cursor cursor) {
		while(cursor.moveToNext()){
			String cbdName = cursor.getString(cursor
					.getColumnIndexOrThrow("areaname"));
			String cityId = cursor.getString(cursor
					.getColumnIndexOrThrow("_id"));
			
			mDistrictsMap.put(cbdName, cityId);
			mDistrictsList.add(cbdName);
		}
	}

	private SQLiteDatabase getWelrolioHotelDB() {
		// 创建或打开sqlite数据库
		SQLiteDatabase database = null;
		database = databaseOpera.openDatabase(this);
		return database;
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		public MyAdapter() {
			mInflater = LayoutInflater
					.from(getApplication());
		}

		public int getCount() {
			return mDistrictsList.size();
		}

		public Object getItem(int position) {
			return mDistrictsList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = mInflater
						.inflate(R.layout.list_item, null);
			}

			TextView LabelCityName = (TextView) convertView
					.findViewById(R.id.textView1);

			String cbdName = mDistrictsList.get(position);

			LabelCityName.setText(cbdName);
			// The tag carries the displayed name so the click listener can look up the id without
			// the position. It is reset on every call because convertView may be a recycled row.
			convertView.setTag(cbdName);
			return convertView;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	protected void onPause() {
		super.onPause();
		Statistic.pageEnd();    
	}

	@Override
	protected void onResume() {
		super.onResume();
		Statistic.callPage(this.getClass().getName());
	}

}
