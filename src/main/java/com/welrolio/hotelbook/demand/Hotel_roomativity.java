/*
 * Hosts the hotel room screens as tabs: a bottom grid of tab buttons and a container that holds
 * the chosen child activity's window. onCreate reads the hotel and stay details from the intent.
 * switchActivity forwards them to the child in a new bundle, together with static hotel fields
 * held by this class. The first tab opens from a delayed message rather than directly, and mCurTab
 * tracks which grid cell is highlighted.
 */
package com.welrolio.hotelbook.demand;

import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.main.Constant;
import com.welrolio.hotelbook.main.GridViewAdapter;
import com.welrolio.statistic.Statistic;

public class Hotel_roomativity extends ActivityGroup {

	private LinearLayout container;
	public static GridView mBottomGridView;
	private GridViewAdapter mBottomGridViewAdapter;
	private int mCurTab;

	String hotleid, hotelname, hotel_totalrooms, inData, outData;
	/**
	 * Static and not assigned in this class. switchActivity passes whatever values they hold at
	 * that moment into every child bundle.
	 */
	public static String hotelphones, hotelAddrs, hotelopenDatas, totalroomss,
			hotelzips, trechometer, cityname, hotelDescAlls;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.hotel_room);
		// init runs before the extras are read. This works because the first tab opens only after
		// a 100 ms delay, by which time those fields are set.
		init();

		/* 获取传入的酒店及入住参数 */

		Bundle bundle = getIntent().getExtras();

		hotleid = bundle.getString("hid");

		hotelname = bundle.getString("hotelname");

		inData = bundle.getString("inData");
		outData = bundle.getString("outData");

		hotel_totalrooms = bundle.getString("hotel_totalrooms");

	}

	private void init() {

		container = (LinearLayout) findViewById(R.id.Container);
		mBottomGridView = (GridView) findViewById(R.id.bottom_tab);
		mBottomGridViewAdapter = new GridViewAdapter(this,
				Constant.ConValue.hotel_room,
				Constant.ConValue.room_TextviewArray);
		mBottomGridView.setAdapter(mBottomGridViewAdapter);
		mBottomGridView.setOnItemClickListener(new OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				switchActivity(position);
			}
		});

		Handler mHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case INIT_EVENT:
					switchActivity(0);
					break;
				default:
					break;
				}
			}
		};

		// -1 means no tab is highlighted yet, so the first switch has no previous cell to clear.
		mCurTab = -1;
		mHandler.sendEmptyMessageDelayed(INIT_EVENT, 100);
	}

	private static final int INIT_EVENT = 0x100;

	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		// Runs only when the activity handles configuration changes itself.
		if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			// Both orientations do the same work: clear every tab cell's background, then
			// re-highlight the current tab.
			for (int i = 0; i < Constant.ConValue.room_TabClassArray.length; i++) {
				mBottomGridView.getChildAt(i).setBackgroundDrawable(null);
			}
			if (mCurTab != -1) {
				mBottomGridView.getChildAt(mCurTab)
						.setBackgroundResource(R.drawable.choose_f);
			}
		} else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			for (int i = 0; i < Constant.ConValue.room_TabClassArray.length; i++) {
				mBottomGridView.getChildAt(i).setBackgroundDrawable(null);
			}
			if (mCurTab != -1) {
				mBottomGridView.getChildAt(mCurTab)
						.setBackgroundResource(R.drawable.choose_f);
			}
		}
	}

	private void switchActivity(int position) {
		// Ignores positions outside the tab class array and taps on the tab already shown, so the
		// current child is not restarted.
		if (position < 0
				|| position >= Constant.ConValue.room_TabClassArray.length
				|| mCurTab == position) {
			return;
		}

		if (mCurTab != -1) {
			mBottomGridView.getChildAt(mCurTab).setBackgroundDrawable(null);
		}
		mBottomGridView.getChildAt(position).setBackgroundResource(
				R.drawable.choose_f);
		mCurTab = position;

		container.removeAllViews();

		Intent intent = new Intent(this,
				Constant.ConValue.room_TabClassArray[position]);

		Bundle bundle = new Bundle();
		bundle.putString("hid", hotleid);
		bundle.putString("hotelname", hotelname);
		bundle.putString("inData", inData);
		bundle.putString("outData", outData);
		bundle.putString("hotel_totalrooms", hotel_totalrooms);
		
		bundle.putString("hotelphones", hotelphones);
		bundle.putString("hotelAddrs", hotelAddrs);
		bundle.putString("hotelopenDatas", hotelopenDatas);
		bundle.putString("totalroomss", totalroomss);
		bundle.putString("hotelzips", hotelzips);
		bundle.putString("trechometer", trechometer);
		bundle.putString("cityname", cityname);

		intent.putExtras(bundle);

		// Each tab gets its own id, such as "2 subactivity" for position 2. The returned window's
		// decor view becomes the container's only child, since removeAllViews ran above.
		Window subActivity = getLocalActivityManager().startActivity(
				position + " subactivity", intent);
		container.addView(subActivity.getDecorView());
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
