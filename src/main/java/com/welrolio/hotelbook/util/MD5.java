/*
 * Hashes a string's UTF-8 bytes with MD5 into lowercase hex.
 */
package com.welrolio.hotelbook.util;

import java.security.MessageDigest;

/**
 * MD5摘要工具类
 */
public class MD5 {
	/**
	 * 返回字符串UTF-8字节的32位小写十六进制MD5摘要；摘要失败（如参数为null）时返回null
	 */
	public static String toMD5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder hex = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff turns the signed byte into 0–255, so -1 prints as "ff".
				hex.append(String.format("%02x", b & 0xff));
			}
			return hex.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
