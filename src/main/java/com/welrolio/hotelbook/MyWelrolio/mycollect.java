/*
 * Shows the user's stored hotel collection as a list grouped by city, with a header row per city
 * giving its name and count. Each onResume reloads rows from databaseOpera.getData2, initdata
 * groups and sorts them into listdata, and clearboolean sizes listflag to match; RatingAdapter
 * then reads both outer fields directly. Tapping a hotel's logo or text opens Room_Datel with
 * today and tomorrow as stay dates. The delete button toggles between removing the hotel from
 * storage and adding it back, while the list itself is only rebuilt on the next resume.
 */
package com.welrolio.hotelbook.MyWelrolio;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.database.databaseOpera;
import com.welrolio.hotelbook.demand.Room_Datel;
import com.welrolio.hotelbook.network.GetImageTask;
import com.welrolio.statistic.Statistic;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class mycollect extends Activity {
	LayoutInflater layoutInflater;
	/**
	 * Rows the adapter shows: for each city, a header map holding "number" and "cityName",
	 * followed by that city's stored maps.
	 */
	ArrayList<HashMap<String, String>> listdata;
	ArrayList<HashMap<String, String>> templistdata;
	/**
	 * One flag per listdata position, headers included; true means the row's hotel was deleted
	 * from storage through its button, and the button shows sc_button1.
	 */
	ArrayList<Boolean> listflag = new ArrayList<Boolean>();
	private RatingAdapter raAdapter;
	View notext;
	ListView listview;
	Context context;
	private String hotelName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mycollect);
		context = this;
		notext = findViewById(R.id.no_collect_view);
		listview = (ListView) findViewById(R.id.mycollectlist);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Statistic.callPage runs on every resume, while Statistic.pageEnd runs only in onDestroy.
		Statistic.callPage(this.getClass().getName());
		templistdata = databaseOpera.getData2(context);
		if (templistdata.size() != 0) {
			notext.setVisibility(View.GONE);
			listdata = initdata();
			this.clearboolean();
			// The adapter reads the listdata field itself, so after the first resume a notify is
			// enough to show the rebuilt list.
			if (raAdapter != null) {

				raAdapter.notifyDataSetChanged();

			} else {
				raAdapter = new RatingAdapter(context);

				listview.setAdapter(raAdapter);
			}
		} else {
			notext.setVisibility(View.VISIBLE);
			// The rows of the last visit go too, once none is stored.
			if (raAdapter != null) {
				// listdata is set whenever raAdapter exists, since the adapter is only created
				// after initdata has run.
				listdata.clear();
				raAdapter.notifyDataSetChanged();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

	}

	/**
	 * Groups templistdata by each map's "cityName", sorts the city keys with String.compareTo, and
	 * emits a header map before each group. Example: rows for cities B, A, B give [header A with
	 * number 1, A row, header B with number 2, B row, B row].
	 */
	private ArrayList<HashMap<String, String>> initdata() {
		HashMap<String, ArrayList<HashMap<String, String>>> pinMap = new HashMap<String, ArrayList<HashMap<String, String>>>();
		HashMap<String, String> tempmap;
		for (int i = 0; i < templistdata.size(); i++) {
			tempmap = templistdata.get(i);
			String pinyin = tempmap.get("cityName");
			if (pinMap.containsKey(pinyin)) {
				pinMap.get(pinyin).add(tempmap);
			} else {
				ArrayList<HashMap<String, String>> listInfo = new ArrayList<HashMap<String, String>>();
				listInfo.add(tempmap);
				pinMap.put(pinyin, listInfo);
			}
		}
		// 获取hashmap的key并装入到list中
		ArrayList<String> pinyin2 = new ArrayList<String>();
		for (String key : pinMap.keySet()) {
			pinyin2.add(key);
		}
		// 将list中的key排序
		String[] testString = new String[pinyin2.size()];
		for (int i = 0; i < pinyin2.size(); i++)
			testString[i] = pinyin2.get(i);
		class PinyinComparator implements Comparator {

			@Override
			public int compare(Object object1, Object object2) {

				return ((String) object1).compareTo((String) object2);
			}

		}
		Arrays.sort(testString, new PinyinComparator());
		pinyin2.clear();
		for (String ss : testString) {
			pinyin2.add(ss);
		}
		// 获得排序后的key数组后获得传递进来的数组 并重新构造新的数组
		ArrayList<HashMap<String, String>> lastData = new ArrayList<HashMap<String, String>>();
		for (int i = 0; i < pinyin2.size(); i++) {
			ArrayList<HashMap<String, String>> templistInfo = pinMap.get(pinyin2
					.get(i));
			int n = templistInfo.size();
			HashMap<String, String> numMaps = new HashMap<String, String>();
			numMaps.put("number", n + "");
			JSONObject jsobject;
			try {
				// The header's label comes from the first row's jsonData JSON, not from the
				// grouping key; if parsing fails, the header keeps only "number" and getView
				// prints null for the name.
				jsobject = new JSONObject(templistInfo.get(0).get("jsonData"));
				numMaps.put("cityName", jsobject.getString("cityName"));
			} catch (JSONException e1) {
				e1.printStackTrace();
			}
			lastData.add(numMaps);
			for (HashMap<String, String> ss : templistInfo) {
				lastData.add(ss);
			}
		}
		return lastData;
	}

	/**
	 * Rebuilds listflag with one false per listdata row, so positions line up with the freshly
	 * built list and earlier toggles are forgotten.
	 */
	private void clearboolean() {
		listflag.clear();
		for (int i = 0; i < listdata.size(); i++) {
			listflag.add(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();
	}

	private class RatingAdapter extends BaseAdapter {
		private String inData;
		private int year, month, day;
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date b;

		/**
		 * Also assigns the activity's layoutInflater, which getView relies on, and calls datenow
		 * so inData holds today's date.
		 */
		public RatingAdapter(Context context) {
			layoutInflater = LayoutInflater.from(context);
			Calendar cc = Calendar.getInstance();
			int year = cc.get(Calendar.YEAR);
			int month = cc.get(Calendar.MONTH);
			int day = cc.get(Calendar.DAY_OF_MONTH);
			String dd = year + "-" + month + "-" + day;
			try {
				this.b = dateFormat.parse(dd);
			} catch (Exception e) {
				e.printStackTrace();
			}
			datenow();
		}

		/**
		 * Stores today as yyyy-MM-dd in inData; Calendar.MONTH is zero-based, hence the +1, and
		 * changeDate pads, so month index 2 and day 5 become "03" and "05".
		 */
		public void datenow() {
			Calendar c = Calendar.getInstance();

			year = c.get(Calendar.YEAR);
			// 获取当前月份
			month = c.get(Calendar.MONTH);
			// 获取当日期
			day = c.get(Calendar.DAY_OF_MONTH);
			inData = year + "-" + changeDate(month + 1) + "-" + changeDate(day);
		}

		/**
		 * Adds one day to a "y-m-d" string, using 31- and 30-day months and the Gregorian leap
		 * rule for February, then carries month 13 into the next year. Example: year Y, month 12,
		 * day 31 gives day 32 > 31, so day 1 of month 13, then month 1 of Y+1. Input needs three
		 * dash-separated integers or parsing throws.
		 */
		public String nextDate(String strDate) {

			String[] date = strDate.split("-");

			int next_year = Integer.parseInt(date[0]);
			int next_month = Integer.parseInt(date[1]);
			int next_day = Integer.parseInt(date[2]);
			String nextMonth, nextDay, strNextDate;
			next_day = next_day + 1;
			switch (next_month) {
			case 1:
			case 3:
			case 5:
			case 7:
			case 8:
			case 10:
			case 12:
				if (next_day > 31) {
					next_day = 1;
					next_month += 1;
				}
				break;
			case 4:
			case 6:
			case 9:
			case 11:
				if (next_day > 30) {
					next_day = 1;
					next_month += 1;
				}
				break;
			case 2:
				// Leap years are divisible by 4 but not 100, or by 400, so a year divisible by 100
				// but not 400 gets 28 days.
				if ((next_year % 4 == 0 && next_year % 100 != 0)
						|| (next_year % 400 == 0)) {
					if (next_day > 29) {
						next_day = 1;
						next_month += 1;
					}
				} else {
					if (next_day > 28) {
						next_day = 1;
						next_month += 1;
					}
				}
				break;
			}
			if (next_month > 12) {
				next_month = 1;
				next_year += 1;
			}

			nextMonth = changeDate(next_month);
			nextDay = changeDate(next_day);
			strNextDate = next_year + "-" + nextMonth + "-" + nextDay;
			return strNextDate;

		}

		/**
		 * Left-pads values below 10 with a zero: 7 gives "07", 12 stays "12".
		 */
		public String changeDate(int date) {

			String dateChanged;

			if (date < 10) {
				dateChanged = "0" + date;
			} else {
				dateChanged = date + "";
			}

			return dateChanged;
		}

		/**
		 * Holds one item row's views; it is set as the row's tag, but getView always inflates a
		 * fresh row instead of reusing convertView.
		 */
		class Holder {
		
			ImageView hotel_hoteldetallevel;
			ImageView image;
			TextView hotelphone;
			TextView hotelname;
			TextView hoteladd;
			ImageView del;
			ImageView split;
			View textview;
		}

		@Override
		public int getCount() {
			return listdata.size();
		}

		@Override
		public Object getItem(int position) {
			return listdata.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final int po = position;
			final HashMap<String, String> map = listdata.get(position);
			// Header maps are the only ones with a "number" key, which is how initdata's header
			// rows are told apart from hotel rows.
			if (map.containsKey("number")) {
				convertView = layoutInflater.inflate(
						R.layout.mycollect_headview, null);
				TextView collect_head = (TextView) convertView
						.findViewById(R.id.mycollecthead);
				collect_head.setText(map.get("cityName") + "[" + map.get("number")
						+ "]");

			} else {
				Holder holder = new Holder();
				convertView = layoutInflater.inflate(
						R.layout.new_subcollect_list, null);
				holder.image = (ImageView) convertView.findViewById(R.id.logo_image); 
				holder.hotelname = (TextView) convertView.findViewById(R.id.text_hotel_name); 
				holder.hotelphone = (TextView) convertView.findViewById(R.id.text_hotel_phone); 
				holder.hoteladd = (TextView) convertView.findViewById(R.id.text_hotel_add); 

				holder.del = (ImageView) convertView.findViewById(R.id.collectdelete);
				
				holder.textview=convertView.findViewById(R.id.text_view);
				holder.hotel_hoteldetallevel=(ImageView) convertView.findViewById(R.id.hotel_hoteldetallevel);
				convertView.setTag(holder);

				HashMap<String, String> maps;
				if (position < getCount() - 1) {
					maps=listdata.get(position+1);
					maps.containsKey("number");
				}

				try {
					int type = 0;
					int typea=0;
					// A missing key makes JSONObject.get throw JSONException, which skips the rest
					// of this binding, click listeners included, and leaves the row partly filled.
					String data = map.get("jsonData");
					JSONObject jsobject = new JSONObject(data);
					hotelName = (String) jsobject.get("hotelName");
					String hotelphone = (String) jsobject.get("phone");
					String hotelAddr = (String) jsobject.get("address");
					String logo = (String) jsobject.get("picture");
					String start=(String) jsobject.get("starrating");
					String realStar=(String) jsobject.get("realStar");
					// A rating that is blank or not a number counts as none (0).
					try {
						// Both parses share one try, so a non-numeric starrating leaves typea at 0
						// even when realStar is a number.
						type=Integer.valueOf(start);
						typea=Integer.valueOf(realStar);
					} catch (NumberFormatException e) {
					}
					// The star icon is chosen by "realStar" first, falling back to "starrating".
					// Values outside 1 to 5 leave the icon unchanged.
					if (type ==0&&typea==0) {
						holder.hotel_hoteldetallevel
								.setImageResource(R.drawable.jingji);
					}
					if(typea!=0){
						switch (typea) {
						case 1:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar1);
							break;
						case 2:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar2);
							break;
						case 3:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar3);
							break;
						case 4:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar4);
							break;
						case 5:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar5);
							break;
						}
					}else{
						switch (type) {
						case 1:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.bluestar1);
							break;
						case 2:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.bluestar2);
							break;
						case 3:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.bluestar3);
							break;
						case 4:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.bluestar4);
							break;
						case 5:
							holder.hotel_hoteldetallevel.setImageResource(R.drawable.bluestar5);
							break;
						}
					}
					GetImageTask.getImg(logo, holder.image);
					holder.hotelname.setText(hotelName);
					holder.hotelphone.setText("电话"+hotelphone);
					holder.hoteladd.setText("地址:" + hotelAddr);
					// Opens Room_Datel for this hotel with check-in today and check-out the next
					// day; datenow runs again on each click so inData reflects the click time, not
					// when the list was built. The extra "hotelname" comes from the stored map,
					// not from the JSON "hotelName".
					class onclickls implements View.OnClickListener {

						@Override
						public void onClick(View v) {
							datenow();
							Intent intent = new Intent(context,
									Room_Datel.class);
							intent.putExtra("hid", map.get("hotelId"));
							intent.putExtra("inData", inData);
							intent.putExtra("outData", nextDate(inData));
							intent.putExtra("hotelname", map.get("hotelname"));
							context.startActivity(intent);
						}

					}
					onclickls on = new onclickls();
					holder.image.setOnClickListener(on);
				
					holder.textview.setOnClickListener(on);
				
					// The position tag lets the click handler find this button again through
					// listview.findViewWithTag.
					holder.del.setTag(po);
					// Every bind creates a new view, so the button image is restored from listflag
					// each time.
					if (listflag.get(po)) {
						holder.del.setImageResource(R.drawable.sc_button1);
					} else {
						holder.del.setImageResource(R.drawable.sc_button2);
					}
					holder.del.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// Each tap flips the flag: the first deletes the hotel from storage by
							// hotelId, the next re-adds it from the row's stored fields. The row
							// stays in listdata until the next onResume rebuilds it.
							listflag.set(po, !listflag.get(po));
							ImageView collectButton = (ImageView) listview
									.findViewWithTag(po);
							if (listflag.get(po)) {
								collectButton.setImageResource(R.drawable.sc_button1);
								databaseOpera.delData2(context,
										listdata.get(po).get("hotelId"));
							} else {
								collectButton.setImageResource(R.drawable.sc_button2);
								databaseOpera.addData2(context,
										map.get("hotelId"), map.get("dateIn"),
										map.get("dateOut"),
										map.get("jsonData"),
										map.get("cityName"),
										map.get("hotelname"));
							}

						}
					});

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
			return convertView;

		}
	}

}
