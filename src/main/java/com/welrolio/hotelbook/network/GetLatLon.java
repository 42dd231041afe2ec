/*
 * Picks the newest last-known fix among the enabled location providers and returns it as text.
 */
package com.welrolio.hotelbook.network;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 取得最近一次定位的经纬度
 */
public class GetLatLon {
	/**
	 * 返回{经度, 纬度}文本；没有定位结果时为{"0", "0"}
	 */
	public static String[] getLocal(Context context) {
		LocationManager manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		// A SecurityException ends the loop early, but any fix found before it is still used.
		try {
			for (String provider : manager.getProviders(true)) {
				Location last = manager.getLastKnownLocation(provider);
				// Keeps the fix with the largest getTime, so the most recent provider wins.
				if (last != null && (location == null || last.getTime() > location.getTime())) {
					location = last;
				}
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		if (location == null) {
			return new String[] { "0", "0" };
		}
		// Longitude comes first in the returned array.
		return new String[] { "" + location.getLongitude(), "" + location.getLatitude() };
	}
}
