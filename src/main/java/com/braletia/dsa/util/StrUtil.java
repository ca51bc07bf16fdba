/*
 * Checks whether a string is null or only whitespace, as String.trim sees it.
 */
package com.braletia.dsa.util;

public class StrUtil {

	//null或空白字符串
	public static boolean isNull(String str) {
		return str == null || str.trim().isEmpty();
	}

	public static boolean isNotNull(String str) {
		return !isNull(str);
	}
}
