/*
 * Loads properties resources from the classpath through MyBatis Resources into four static string
 * maps, which the servlet and CheckAuth read through static getters. Because the maps are static,
 * every instance fills and reads the same data, and loading only adds or overwrites entries
 * without clearing any. A failed load prints a banner and throws a RuntimeException carrying only
 * the banner text.
 */
package com.braletia.dsa.util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

import org.apache.ibatis.io.Resources;

public class PropertieCfg {
	
	/**
	 * Returns the live static map, not a copy, so callers see later loads and any change they
	 * make.
	 */
	public static Map<String, String> getUsers() {
		return users;
	}

	public static Map<String, String> getAuths() {
		return auths;
	}

	public static Map<String, String> getServices() {
		return services;
	}
	
	public static Map<String, String> getOthers() {
		return others;
	}

	/**
	 * Keyed by system id with the expected auth code as value; CheckAuth.checkSysId reads it.
	 */
	private static Map<String,String> users = new HashMap<String, String>();  //调用方用户信息（系统号、认证码）
	private static Map<String,String> auths = new HashMap<String, String>();  //业务方授权信息
	/**
	 * Each allowed service name must map to itself here to pass CheckAuth.checkServiceName.
	 */
	private static Map<String,String> services = new HashMap<String, String>();  //业务方可以请求接口的配置信息
	/**
	 * Must hold the RURL and DSPSUFFIX keys that the servlet reads at init.
	 */
	private static Map<String,String> others = new HashMap<String, String>();  //其它配置信息（跳转重定向地址等）

	public void parserUserInfo(String userCfgPath) {
		try {
			Properties p = Resources.getResourceAsProperties(userCfgPath);
			setMapValue(PropertieCfg.users, p);   //添加到Map集合中
		} catch (Exception e) {
			System.out.println(userInfoError);
			throw new RuntimeException(userInfoError);
		}
	}
	
	/**
	 * Instance fields set when the object is built, so they are ready before any parser method
	 * runs.
	 */
	String authInfoError = "===============解析权限配置时发生异常===============";
	String userInfoError = "===============解析用户配置时发生异常===============";
	String servicesInfoError = "===============解析服务配置时发生异常===============";
	String otherInfoError = "===============解析其它配置时发生异常===============";
	
	public void parserAuthInfo(String authCfgPath) {
		try {
			// Prints the path before loading, so the log shows which resource was attempted.
			System.out.println(authCfgPath + "==========");
			Properties p = Resources.getResourceAsProperties(authCfgPath);
			setMapValue(PropertieCfg.auths, p);   //添加到Map集合中
		} catch (Exception e) {
			System.out.println(authInfoError);
			throw new RuntimeException(authInfoError);
		}
	}
	
	public void parserServicesInfo(String servicesPath) {
		try {
			Properties p = Resources.getResourceAsProperties(servicesPath);
			setMapValue(PropertieCfg.services, p);   //添加到Map集合中
		} catch (Exception e) {
			System.out.println(servicesInfoError);
			throw new RuntimeException(servicesInfoError);
		}
	}
	
	public void parserOtherInfo(String otherCfgPath) {
		try {
			Properties p = Resources.getResourceAsProperties(otherCfgPath);
			setMapValue(PropertieCfg.others, p);   //添加到Map集合中
		} catch(Exception e){
			System.out.println(otherInfoError);
			throw new RuntimeException(otherInfoError);
		}
	}
	
	/**
	 * Each entry is converted with String.valueOf and put into the map, overwriting any value
	 * under the same key; e.g. a=1 followed by a=2 from a later file leaves a=2.
	 */
	private void setMapValue(Map<String,String> map, Properties pro) throws Exception{
		Iterator<Map.Entry<Object,Object>> iter = pro.entrySet().iterator();
		while(iter.hasNext()){
			Map.Entry<Object,Object> e = iter.next();
			String key = String.valueOf(e.getKey());
			String value = String.valueOf(e.getValue());
			map.put(key, value);
		}
	}
}
