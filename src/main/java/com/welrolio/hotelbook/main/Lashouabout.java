/*
 * Shows the about screen with no title bar and reports page start and end to Statistic on resume
 * and pause.
 */
package com.welrolio.hotelbook.main;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.welrolio.hotelbook.R;
import com.welrolio.statistic.Statistic;

/**
 * 关于界面
 *
 */
public class Lashouabout extends Activity  {
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature is requested before setContentView, the order Android requires for
		// window features.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.lashouabout);
	
	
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
