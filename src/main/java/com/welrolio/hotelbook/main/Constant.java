/*
 * Holds the fixed tables that drive the tab bars. The bottom bar arrays are read in parallel, so
 * the icon, label and activity class at one index together make one tab. The two room arrays work
 * the same way for a two-tab bar.
 */
package com.welrolio.hotelbook.main;

import com.welrolio.hotelbook.MyWelrolio.WelroLioFeedback;
import com.welrolio.hotelbook.MyWelrolio.MyWelrolio;
import com.welrolio.hotelbook.MyWelrolio.MySubscribe;
import com.welrolio.hotelbook.MyWelrolio.mycollect;
import com.welrolio.hotelbook.R;
import com.welrolio.hotelbook.demand.Room_Datel;
import com.welrolio.hotelbook.demand.Room_introduced;
import com.welrolio.hotelbook.demand.hotel_demand;

public class Constant {
	/**
	 * 底部标签栏常量类
	 */
	public static final class ConValue {
		// 标签栏图片id数组
		public static int[] mImageViewArray = { R.drawable.lnquiry_2,
				R.drawable.order_2, R.drawable.rebate_2,R.drawable.collection_2, R.drawable.personal_2 };
		// 标签栏文字数组
		public static String[] mTextviewArray = { "查 询", "订 单", "返 利","收 藏", "账 户" };
		// 标签栏对应activity
		public static Class[] mTabClassArray = { hotel_demand.class,
			MySubscribe.class, WelroLioFeedback.class, mycollect.class,MyWelrolio.class};
		/**
		 * Icon, label and class arrays for the room screen's two tabs; like the bottom bar arrays,
		 * they must stay the same length and in the same order.
		 */
		public static int[] hotel_room={ R.drawable.fangjianxx, R.drawable.jiudianjs};
		public static String[] room_TextviewArray= { "房间信息", "酒店详情" };
		public static Class[] room_TabClassArray = { Room_Datel.class,
			Room_introduced.class };
	}
}
