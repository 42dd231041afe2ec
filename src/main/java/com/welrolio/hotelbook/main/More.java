/*
 * Shows a screen of six buttons, each opening a download address for another app. onCreate binds
 * every button to this activity as its click listener. onClick picks the address by view id and
 * starts an ACTION_VIEW intent for it from a new thread. Page start and end are reported to
 * Statistic on resume and pause.
 */
package com.welrolio.hotelbook.main;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.welrolio.hotelbook.R;
import com.welrolio.statistic.Statistic;

/**
 * 更多界面，显示其他客户端图标，
 * 点击图标，下载对应客户端
 *
 */
public class More extends Activity implements View.OnClickListener {
	/**
	 * The six buttons whose ids onClick switches on; a button added here also needs a case in
	 * onClick, or tapping it does nothing.
	 */
	private Button  btnGroupon,btnMap,btnLzhuanhuan,btnWoqunfa, lashouhui,jwtuanjiudian;
	/**
	 * Hold the address and intent of the latest click; the first case builds a local intent
	 * instead of using this field.
	 */
	private String url;
	private Intent intent;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen is fixed to portrait, and the title bar is removed before setContentView, the
		// order Android requires for window features.
		this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);
		btnGroupon = (Button) findViewById(R.id.btnGroupon);
		btnGroupon.setOnClickListener(this);
		btnMap = (Button) findViewById(R.id.btnMap);
		btnMap.setOnClickListener(this);
		btnLzhuanhuan = (Button) findViewById(R.id.btnLzhuanhuan);
		btnLzhuanhuan.setOnClickListener(this);
		btnWoqunfa= (Button) findViewById(R.id.btnWoqunfa);
		btnWoqunfa.setOnClickListener(this);
		jwtuanjiudian = (Button) findViewById(R.id.jwtuanjiudian);
		jwtuanjiudian.setOnClickListener(this);
		lashouhui= (Button) findViewById(R.id.lashouhui);
		lashouhui.setOnClickListener(this);

	}
	// 控件相应事件监听
		public void onClick(View v) {
			// The cases differ only in the address they open; the view id picks it, and an id with
			// no case is ignored.
			switch (v.getId()) {
			case R.id.btnGroupon:
			
			new Thread() {
				public void run() {
					// The address is parsed into the intent's data, and the system chooses which
					// app handles the ACTION_VIEW.
					url = "http://download.hotelapp.example/app/android/GroupPurchase.apk";	            
					Intent intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse(url));
			        startActivity(intent);
				}
			}.start();
			
			break;
			case  R.id.btnMap:
			new Thread() {
				public void run() {
					url = "http://download.hotelapp.example/app/android/Map.apk";	            
			        intent = new Intent(Intent.ACTION_VIEW);
			        intent.setData(Uri.parse(url));
			        startActivity(intent);
				}
			}.start();
			break;
		
			case  R.id.btnLzhuanhuan:
				new Thread() {
					public void run() {
						url = "http://download.hotelapp.example/app/android/Convert.apk";	            
				        intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse(url));
				        startActivity(intent);
					}
				}.start();
				break;
			case  R.id.btnWoqunfa:
					new Thread() {
						public void run() {
							url = "http://download.hotelapp.example/app/android/Blog.apk";	            
					        intent = new Intent(Intent.ACTION_VIEW);
					        intent.setData(Uri.parse(url));
					        startActivity(intent);
						}
					}.start();
					break;
			case  R.id.jwtuanjiudian:
				new Thread() {
					public void run() {
						url = "http://download.hotelapp.example/app/android/HotelSpike.apk";	            
				        intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse(url));
				        startActivity(intent);
					}
				}.start();
				break; 
			case  R.id.lashouhui:
				new Thread() {
					public void run() {
						url = "http://download.hotelapp.example/app/android/Privilege.apk";	            
				        intent = new Intent(Intent.ACTION_VIEW);
				        intent.setData(Uri.parse(url));
				        startActivity(intent);
					}
				}.start();
				break;
			}
		}
		
		// 结束程参数功能节点或动态场景
		protected void onPause() {
	 super.onPause();
	 Statistic.pageEnd();

	}

	// 程序进入功能节点
	protected void onResume() {
	    super.onResume();
	    Statistic.callPage(this.getClass().getName());// 流量统计 call page in

	}

	// 程序结束
	protected void onDestroy() {
	    super.onDestroy();
	}
	
}
