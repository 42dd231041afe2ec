/*
 * Process-wide static state shared between screens: login and refresh flags that the login and
 * registration tasks set to true on success, plus dates, city, request parameters and booking-rule
 * lists. Nothing here is synchronized or reset, so values last until the process ends or another
 * class overwrites them.
 */
package com.welrolio.hotelbook.loging;

import com.welrolio.hotelbook.demand.Room_Datel;
import com.welrolio.hotelbook.mode.RuleValues;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * 成员变量参数
 */
public class LogInfo {
	
	public static boolean IS_LOGIN = false; // 判断是否登录成功
	public static boolean RE_GET_DATA_MYSUBSCRIBE = false; // 标记是否需要重新获取“我的拉手->我的订购”中的信息
	public static boolean RE_GET_DATA_MYFEEDBACK = false; //标记是否在“我的反馈”点过按钮
	public static boolean REGET_RELATE_INFO = false; // 标记是否要重新获得联系人信息（我的拉手->关联人信息）
	/**
	 * A successful login sets this together with IS_LOGIN, but a successful registration sets only
	 * IS_LOGIN.
	 */
	public static boolean LOGIN = false; // 用来标识是否登录的标志
	public static boolean jsonlist = false; // 用来获取jsonbody[]数据的标记
	public static Date nowdate,outDatetime,inDatetime2,inDatetime;
	public static String cityname,aPolicy;
	public static String MAP_SINGLE_ACTION = "welrolio.hotel.refrshmapsingle";
	public static String SINGLE_REFRESH_ACTION = "welrolio.hotel.refrshsinglehotel";
	public static String MAP_REFRESH_ACTION = "welrolio.hotel.refreshmap";
	
	public static List<NameValuePair> paramsmesg;
	public static ArrayList<RuleValues> Rulevalues;
	public static ArrayList<Room_Datel.BookingRules> bookingrulies;
	public static ArrayList<Room_Datel.GaranteeRules> GaranteeRules;
	public static ArrayList<Room_Datel.Rates> Rates;
	public static ArrayList<Room_Datel.EveryDatePrice> list;
	public static String URLmsg;
	
}
