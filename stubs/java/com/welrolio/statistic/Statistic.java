/*
 * Stand-in for the analytics SDK (com.welrolio.statistic): the real one reports page views and
 * API calls to an outside statistics service, which can't be had here. This one keeps the same
 * static calls and only writes them to the Android log.
 */
package com.welrolio.statistic;

import android.content.Context;
import android.util.Log;

public class Statistic {
	private static final String TAG = "Statistic";

	public static void start(Context context) {
		Log.d(TAG, "start " + context.getPackageName());
	}

	public static void end() {
		Log.d(TAG, "end");
	}

	public static void callPage(String page) {
		Log.d(TAG, "page " + page);
	}

	public static void pageEnd() {
		Log.d(TAG, "pageEnd");
	}

	public static void callApiCount(String url, String name) {
		Log.d(TAG, "api " + name + " " + url);
	}

	public static void registers(String username) {
		Log.d(TAG, "register " + username);
	}
}
