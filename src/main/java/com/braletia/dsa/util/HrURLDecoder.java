package com.braletia.dsa.util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class HrURLDecoder {
	
	private static final String DEFAULT_CHARACTER = "UTF-8";
	
	/**
	 * 解析URL参数
	 * @param param URL参数
	 * @param character 字符编码
	 * @return 解析后的URL参数，编码不受支持时返回null
	 */
	public static String decode(String param,String character) {
		try {
			return URLDecoder.decode(param, character);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}
	
	/**
	 * 按UTF-8解析URL参数
	 * @param param URL参数
	 * @return 解析后的URL参数
	 */
	public static String decode(String param) {
		return HrURLDecoder.decode(param,HrURLDecoder.DEFAULT_CHARACTER);
	}
}
