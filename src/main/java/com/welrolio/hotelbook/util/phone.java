/*
 * Checks that a string is exactly eleven digits: 1, then a digit from 1 to 9, then nine more
 * digits. It prints the match result to standard output before returning it.
 */
package com.welrolio.hotelbook.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号强制性验证
 *
 */
public class phone {
	public static boolean phone(String phone){
		  Pattern  p = Pattern.compile("1[1-9]{1}[0-9]{9}",Pattern.CASE_INSENSITIVE);//定义要验证的字符串的模式
		  Matcher  m = p.matcher(phone);//定义要验证的字符串，此处为传进来的字符串
		  
		  System.out.println(m.matches());
		if (m.matches()==false) {
           return false;
		}else {
			return true;
		}
	}

}
