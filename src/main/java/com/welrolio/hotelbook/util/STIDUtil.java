/*
 * Builds an identifier string that describes this install. toSTID reads the app version, maps the
 * manifest meta-data entry "source" to a channel code through getChannelID, and takes a device
 * field from the phone's device ID (or, in one case, the Wi-Fi MAC). It also reads a user ID and a
 * city ID from two private preference files, then joins every part with underscores after a
 * "/STID/" prefix.
 */
package com.welrolio.hotelbook.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

/**
 * STID工具类
 * 
 */
public class STIDUtil {

	/**
	 * Returns "/STID/" followed by hotelbook, version, android, channel, device, user and city, in
	 * that order and separated by "_". For example, version "2.1", an unlisted channel, no device
	 * ID and nothing stored give "/STID/hotelbook_2.1_android_null__0_0": the channel lookup
	 * returns null, deviceId stays empty, and both preferences default to "0".
	 */
	public static String toSTID(Context context) {
		String softName = "hotelbook", softVersion = "", deviceName = "android",
		deviceId = "", source = "", stID = "";
		PackageInfo pi;
		try {
			pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			softVersion = pi.versionName;//软件版本号
			//获得渠道
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);  
			// Names are matched case-sensitively, and a name not in the table yields null, which
			// the concatenation below writes as "null".
			source = getChannelID(ai.metaData.getString("source"));
			 // The device ID is fetched twice, once to test it and once to pass to MD5.toMD5. The
			 // MAC is tried only when a device ID exists but MD5.toMD5 returns null for it; with
			 // no device ID the field stays empty.
			 if (getIMIEStatus(context) != null) {// 先取IMEI
				 deviceId = MD5.toMD5(getIMIEStatus(context));
				 if (deviceId == null) {// IMEI摘要为空，就取MAC
					 deviceId = MD5.toMD5(getLocalMac(context));
				 }
			 }
			// 获取用户id
			SharedPreferences preferences = context.getSharedPreferences("userid",Context.MODE_PRIVATE);
			// Reads key "useridd" from preference file "userid", using "0" when no user ID has
			// been saved, so the string still has all seven fields.
			String userId = preferences.getString("useridd", "0");

			SharedPreferences cityIdpreferences = context
					.getSharedPreferences("cityid", Context.MODE_PRIVATE);
			// 获取CITY id
			String cityId = cityIdpreferences.getString("cityid", "0");

			stID = "/STID/" + softName + "_" + softVersion + "_" + deviceName + "_"
			+ source + "_" + deviceId + "_" + userId + "_" + cityId;
		} catch (PackageManager.NameNotFoundException e) {
			// Only a missing package is caught here; stID then keeps its initial empty string, so
			// callers receive "" rather than a partial identifier. Other runtime exceptions pass
			// to the caller.
			e.printStackTrace();
		}
		return stID;

	}

	/**
	 * Returns the TelephonyManager device ID unchanged, which can be null, for example on devices
	 * without telephony.
	 */
	private static String getIMIEStatus(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		return deviceId;
	}

	/**
	 * 获取WiFi的mac
	 */
	private static String getLocalMac(Context context) {
		WifiManager wifi = (WifiManager) context
				.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		// Takes the MAC address from the current Wi-Fi connection info.
		return info.getMacAddress();

	
	}
	
	 /**
	 * 方法說明:根據渠道名返回服務端定義的渠道id
	 * @param sourcename meta-data中"source"標記的渠道名字
	 */
	private static String getChannelID(String sourcename){
		// Stays null unless one of the exact names below matches, and the first match wins. A null
		// sourcename makes the first equals call throw NullPointerException.
		String id=null;
		if (sourcename.equals("91market")) {
			id="10001";
		}else if (sourcename.equals("aibala")) {
			id="10002";
		}else if (sourcename.equals("aimi8")) {
			id="10003";
		}else if (sourcename.equals("aliyun")) {
			id="10004";
		}else if (sourcename.equals("ChinaMobile")) {
			id="10005";
		}else if (sourcename.equals("androidmarket")) {
			id="10006";
		}else if (sourcename.equals("anzhi")) {
			id="10007";
		}else if (sourcename.equals("anzhuo")) {
			id="10008";
		}else if (sourcename.equals("anzhuoluntan")) {
			id="10009";
		}else if (sourcename.equals("bangbang")) {
			id="10010";
		}else if (sourcename.equals("baoping")) {
			id="10011";
		}else if (sourcename.equals("bubugao")) {
			id="10012";
		}else if (sourcename.equals("dangle")) {
			id="10013";
		}else if (sourcename.equals("duomeng001")) {
			id="10014";
		}else if (sourcename.equals("eoemarket")) {
			id="10039";
		}else if (sourcename.equals("feiyangwuxian")) {
			id="10040";
		}else if (sourcename.equals("gaode")) {
			id="10041";
		}else if (sourcename.equals("jifeng")) {
			id="10059";
		}else if (sourcename.equals("junzheng")) {
			id="10060";
		}else if (sourcename.equals("lanmo")) {
			id="10061";
		}else if (sourcename.equals("welrolio")) {
			id="10062";
		}else if (sourcename.equals("lenovo")) {
			id="10063";
		}else if (sourcename.equals("meizu")) {
			id="10064";
		}else if (sourcename.equals("mike")) {
			id="10065";
		}else if (sourcename.equals("motorolar")) {
			id="10066";
		}else if (sourcename.equals("mumayi")) {
			id="10067";
		}else if (sourcename.equals("nduo")) {
			id="10068";
		}else if (sourcename.equals("newsmy")) {
			id="10069";
		}else if (sourcename.equals("qq-appstore")) {
			id="10070";
		}else if (sourcename.equals("renexing")) {
			id="10071";
		}else if (sourcename.equals("samsung")) {
			id="10072";
		}else if (sourcename.equals("sina-soft")) {
			id="10073";
		}else if (sourcename.equals("sina_weibo")) {
			id="10074";
		}else if (sourcename.equals("skycn")) {
			id="10075";
		}else if (sourcename.equals("test")) {
			id="10076";
		}else if (sourcename.equals("yingyonghui")) {
			id="10092";
		}else if (sourcename.equals("yuxingshuma")) {
			id="10093";
		}else if (sourcename.equals("163-appstore")) {
			id="10094";
		}else if (sourcename.equals("oppo")) {
			id="10095";
		}else if (sourcename.equals("paojiao")) {
			id="10100";
		}else if (sourcename.equals("huawei")) {
			id="10101";
		}else if (sourcename.equals("uc001")) {
			id="10102";
		}else if (sourcename.equals("xingkong")) {
			id="10103";
		}else if (sourcename.equals("wangxun")) {
			id="10108";
		}else if (sourcename.equals("sonyericsson")) {
			id="10126";
		}else if (sourcename.equals("ketai")) {
			id="10166";
		}else if (sourcename.equals("pingan")) {
			id="10167";
		}else if (sourcename.equals("shizimao")) {
			id="10168";
		}else if (sourcename.equals("shoujizhijia")) {
			id="10169";
		}else if (sourcename.equals("liantongwoshop")) {
			id="10170";
		}else if (sourcename.equals("360appstore")) {
			id="10146";
		}
		return id;
		
	}
}
