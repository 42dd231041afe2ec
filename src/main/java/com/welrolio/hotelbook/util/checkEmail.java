/*
 * Accepts only strings that match name@domain as a whole, with at least one dot in the domain.
 */
package com.welrolio.hotelbook.util;

import java.util.regex.Pattern;

/**
 * 邮箱格式验证
 */
public class checkEmail {
	public static boolean checkEmail(String email) {
		return Pattern.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+", email);
	}
}
