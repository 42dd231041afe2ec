/*
 * Shows a hotel's detail page: name, phone, address, description, a star or economy badge, a photo
 * gallery and a map button. Apart from the hotel name and city name, which come from the Intent
 * extras, the data comes from public static fields that this class reads but never assigns.
 * onCreate finds the views. mesg() then copies the static values into those views and builds the
 * gallery list from the comma-separated photo string. onClick() wires the map button to send the
 * coordinates, name and address to Hotel_map. The view fields are static as well, so each onCreate
 * points them at its own layout.
 */
package com.welrolio.hotelbook.demand;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.network.GetImageTask;
import com.welrolio.statistic.Statistic;

import java.util.ArrayList;

public class Room_introduced extends Activity {
	private ImageAdapter imageAdapter;
	public static TextView hotel_phone, hotel_hoteladd;
	public static TextView hotelname;
	public static String hotelopenDatas;// 开业日期
	public static String totalroomss;// 该酒店房间总数totalRooms
	public static String hotelAddrs;// 地址
	public static String hotelPhotos;// 照片 需要处理
	public static String hotelDescAlls;// 详细描述 闯入
	public static String hotelzips;// 邮编
	public static String hotelphones;// 电话
	public static String name;
	public static String cityname;
	/**
	 * type selects a blue star badge and typeb a yellow one; typeb wins whenever it is non-zero.
	 */
	public static int type;// type 1-5星
	public static int typeb;// type 1-5星
	public static TextView hotel_hotelrelate,
	hotel_hotelsynopsist,
	hotel_hotelserveshow, jiaotong;
	public static String trechometer;// 交通 描述

	private ImageView hotel_hoteldetallevel;
	private Button hotelmap;
	// 经纬度 字符串
	public static String lat;
	public static String lon;

	private Gallery hptel_photoshow;
	/**
	 * Backing list read by ImageAdapter; mesg() replaces it with a fresh list.
	 */
	ArrayList<String> imgUrl = new ArrayList<String>();

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//不随传感器切换方向
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
		//去掉title
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		//自定义 主题 全屏显示
		 this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		// 设置显示界面
		setContentView(R.layout.hotel_introduced);
		// The Intent must carry extras, or the next line throws; cityname is stored but not read
		// in this class.
		Bundle bundle = this.getIntent().getExtras();
		name = bundle.getString("hotelname");
		cityname=bundle.getString("cityname");
		// 初始化
		datelbuttonview();
		// datelbuttonview() must run first, because mesg() and onClick() use the views it finds.
		mesg();
		onClick();

	}

	/**
	 * 数据显示
	 */
	public void mesg() {

		hotelname.setText(name);
		hotel_phone.setText(hotelphones);
		hotel_hotelrelate.setText(name);
		hotel_hotelsynopsist.setText(hotelDescAlls);
		hotel_hoteladd.setText(hotelAddrs);

		/** 判断用户试经济型酒店 还是 正常酒店 */
		if (type == 0 & typeb == 0) {
			hotel_hoteldetallevel.setImageResource(R.drawable.jingji);
		}

		if (typeb != 0) {
			switch (typeb) {
			case 1:
				hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar1);
				break;
			case 2:
				hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar2);
				break;
			case 3:
				hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar3);
				break;
			case 4:
				hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar4);
				break;
			case 5:
				hotel_hoteldetallevel.setImageResource(R.drawable.yellowstar5);
				break;
			}
		} else {
			switch (type) {
			case 1:
				hotel_hoteldetallevel.setImageResource(R.drawable.bluestar1);
				break;
			case 2:
				hotel_hoteldetallevel.setImageResource(R.drawable.bluestar2);
				break;
			case 3:
				hotel_hoteldetallevel.setImageResource(R.drawable.bluestar3);
				break;
			case 4:
				hotel_hoteldetallevel.setImageResource(R.drawable.bluestar4);
				break;
			case 5:
				hotel_hoteldetallevel.setImageResource(R.drawable.bluestar5);
				break;
			}
		}
		// The photos are null until the rooms tab has loaded this hotel's details.
		String[] hotelPhoto = hotelPhotos == null ? new String[0] : hotelPhotos.split(",");
		// Splitting "a.jpg,b.jpg" gives two URLs, and an empty photo string gives one empty entry.
		imgUrl = new ArrayList<String>();

		imgUrl = new ArrayList<String>();
		for (int i = 0; i < hotelPhoto.length; i++) {
			// 定义一个数组 把酒店的图片加载进去
			imgUrl.add(hotelPhoto[i]);
		}
		// A new adapter is created on each call; its getCount reads imgUrl as it is when the
		// gallery asks.
		imageAdapter = new ImageAdapter(this);
		hptel_photoshow.setAdapter(imageAdapter);
		hptel_photoshow.setSelection(0);
	}

	/** 各按钮内容绑定 **/
	public void onClick() {
		hotelmap.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				/* hotel_map */
				Intent intent = new Intent(Room_introduced.this, Hotel_map.class);
				Bundle bundle = new Bundle();
				bundle.putString("lat", lat);
				bundle.putString("lon", lon);
				bundle.putString("hotelname", name);
				bundle.putString("hotelAddrs", hotelAddrs);
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});

	}

	/**
	 * 控件初始化
	 */
	public void datelbuttonview() {
		hotelname = (TextView) findViewById(R.id.hotel_name);
		hotel_hotelrelate = (TextView) findViewById(R.id.hotel_hotelrelate);
		hotel_hotelsynopsist = (TextView) findViewById(R.id.hotel_hotelsynopsist);
		hptel_photoshow = (Gallery) findViewById(R.id.hotel_photoshow);
		hotel_phone = (TextView) findViewById(R.id.hotel_phone);
		hotel_hoteladd = (TextView) findViewById(R.id.hotel_hoteladd);
		hotel_hoteldetallevel = (ImageView) findViewById(R.id.hotel_hoteldetallevel);
		// 地图按钮
		hotelmap = (Button) findViewById(R.id.hotelmap);

	}

	/**
	 * 暂停时
	 */
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Statistic.pageEnd();

	}

	protected void onResume() {
		super.onResume();
		Statistic.callPage(getClass().getName());
	}

	/**
	 * 定义一个内部类并继承BaseAdapter 加载相册
	 * 
	 */
	public class ImageAdapter extends BaseAdapter {

		private Context mContext;
		int mGalleryItemBackground;

		public ImageAdapter(Context context) {
			mContext = context;
		}

		@Override
		public int getCount() {
			// The count is zero when there are no photos, so getView is not called and the modulo
			// below never divides by zero.
			return imgUrl.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Each call builds a new 250x200 ImageView with the placeholder background, without
			// reusing convertView, and hands it to GetImageTask.getImg with its URL.
			ImageView imageView = new ImageView(mContext);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			imageView.setLayoutParams(new Gallery.LayoutParams(250, 200));
			imageView.setBackgroundResource(R.drawable.image_null);
			// position is always below the list size, so the modulo leaves it unchanged, e.g. 2 of
			// 3 stays 2.
			GetImageTask.getImg(imgUrl.get(position % imgUrl.size()),
					imageView);
			return imageView;
		}
	}

}
