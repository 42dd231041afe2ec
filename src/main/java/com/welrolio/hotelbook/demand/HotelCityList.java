/*
 * Lets the user pick a city from the local "citys" table and broadcasts the choice. getDisplayList
 * makes two passes over a pinyin-ordered cursor: the first puts hot cities at the top, and the
 * second appends every city under single-letter header rows. Both passes fill a name-to-id map. A
 * side list of the letters A to Z scrolls the main list to the matching header. Tapping a city row
 * broadcasts its name and id and finishes; taps on header rows are ignored because headers have no
 * map entry.
 */
package com.welrolio.hotelbook.demand;

import android.app.Activity;
import android.content.Context;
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
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.database.databaseOpera;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("unused")
public class HotelCityList extends Activity {
	public ListView citylistiview;
	private List<Map<String, Object>> alphabetdata;
	public ListView cityalphabetlist;

	Context context;

	/**
	 * Keyed by city name. Header letters are never added, which is how the click listener tells
	 * header rows from cities.
	 */
	private HashMap<String, String> mCitiesMap = new HashMap<String, String>();
	private List<String> mCitiesList = new ArrayList<String>();

	String[] alphabet = new String[] { "A", "B", "C", "D", "E", "F", "G", "H",
			"I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U",
			"V", "W", "X", "Y", "Z" };

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.hotel_citylist);
		// getWelrolioHotelDB reads context, so this must run before it.
		context = this;
		citylistiview = (ListView) findViewById(R.id.cityListView);
		cityalphabetlist = (ListView) findViewById(R.id.cityalphabetlist);

		prepareData();

		SQLiteDatabase mdb = getWelrolioHotelDB();
		Cursor cursor = mdb.query("citys", new String[] { "_id", "cityname",
				"first_letter", "hot" }, null, null, null, null, "pinyin");
		getDisplayList(cursor);

		cursor.close();
		mdb.close();
		citylistiview.setAdapter(new MyAdapter());
		// prepareData must already have built alphabetdata. The "字母" key names the field bound to
		// item_alphabet, and the click handler below reads the same key back.
		SimpleAdapter alphabetshow = new SimpleAdapter(this,// 显示字母数据源
				alphabetdata, R.layout.hotel_alphabetshow,
				new String[] { "字母" }, new int[] { R.id.item_alphabet });
		cityalphabetlist.setAdapter(alphabetshow);// 添加并且显示
		cityalphabetlist.setDivider(null);
		cityalphabetlist.setOnItemClickListener(new OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View abcview,
					int position_ab, long rowid_ab) {

				String letter = (String) alphabetdata.get(position_ab).get("字母");

				// Scrolls to the first list entry equal to the tapped letter, which is its header
				// row. A letter with no cities has no header, so the loop ends without moving the
				// list; the "A" header is always present.
				for (int i = 0; i < mCitiesList.size(); i++) {
					if (mCitiesList.get(i).equals(letter)) {
						citylistiview.setSelection(i);
						break;
					}
				}
			}

		});

		citylistiview.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
				String cityName = (String)view.getTag();
				String cityId = mCitiesMap.get(cityName);
				// A header row's tag is a letter with no map entry, so cityId is null and the tap
				// does nothing.
				if (cityId != null) {
					sendChangeCityBrocard(cityName, cityId);
					finish();
				}
			}
		});

	}

	private void sendChangeCityBrocard(String strCity, String cityId) {
		Intent intent = new Intent("com.welrolio.ACTION_CITY_SELECT");
		intent.putExtra("cityname", strCity);
		intent.putExtra("cityid", cityId);
		sendBroadcast(intent);
	}

	private void prepareData() {
		alphabetdata = new ArrayList<Map<String, Object>>();
		for (int i = 0; i < alphabet.length; i++) {
			// 添加项
			HashMap<String, Object> alphabetkitem = new HashMap<String, Object>();
			alphabetkitem.put("字母", alphabet[i]);
			alphabetdata.add(alphabetkitem);
		}
	}

	private void getDisplayList(Cursor cursor) {
		// Rewinds so the loop's first moveToNext lands on row 0; the cursor is rewound the same
		// way before the second pass.
		cursor.moveToPosition(-1);

		while (cursor.moveToNext()) {
			int hotId = cursor.getInt(cursor.getColumnIndexOrThrow("hot"));
			String cityName = cursor.getString(cursor
					.getColumnIndexOrThrow("cityname"));
			String cityId = cursor.getString(cursor
					.getColumnIndexOrThrow("_id"));

			mCitiesMap.put(cityName, cityId);

			// Only rows whose hot column equals 1 are listed in this pass, but every city still
			// gets a map entry.
			if (hotId == 1) {
				mCitiesList.add(cityName);
			}
		}

		// The first header is added unconditionally and seeds tempLetter, so the second pass adds
		// a header only when first_letter changes. Rows (B, Baoding), (B, Beijing), (C, Chengdu)
		// give A, B, Baoding, Beijing, C, Chengdu after the hot cities. This grouping relies on
		// the pinyin ordering keeping equal first letters together.
		String tempLetter = "A";
		mCitiesList.add(tempLetter);

		cursor.moveToPosition(-1);

		while (cursor.moveToNext()) {

			String cityName = cursor.getString(cursor
					.getColumnIndexOrThrow("cityname"));
			String cityId = cursor.getString(cursor
					.getColumnIndexOrThrow("_id"));
			String firstLetter = cursor.getString(cursor
					.getColumnIndexOrThrow("first_letter"));

			mCitiesMap.put(cityName, cityId);

			if (!firstLetter.equals(tempLetter)) {
				mCitiesList.add(firstLetter);
				tempLetter = firstLetter;
			}

			mCitiesList.add(cityName);
		}

	}

	private SQLiteDatabase getWelrolioHotelDB() {
		// 创建或打开sqlite数据库
		SQLiteDatabase database = null;
		database = databaseOpera.openDatabase(context);
		return database;
	}

	class MyAdapter extends BaseAdapter {
		private LayoutInflater mInflater = null;

		public MyAdapter() {
			mInflater = LayoutInflater
					.from(getApplication());
		}

		public int getCount() {
			return mCitiesList.size();
		}

		public Object getItem(int position) {
			return mCitiesList.get(position);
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

			String cityName = mCitiesList.get(position);

			LabelCityName.setText(cityName);
			// Header and city rows share one layout; the click listener tells them apart by
			// looking the tag up in the map.
			convertView.setTag(cityName);
			return convertView;
		}

	}

}
