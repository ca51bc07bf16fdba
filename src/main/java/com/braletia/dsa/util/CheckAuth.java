/*
 * Static checks that the servlet runs in order on each request: parameter names, then the
 * requested service, then the caller's system id and auth code against the maps loaded by
 * PropertieCfg. Each returns true only when its check passes.
 */
package com.braletia.dsa.util;

import java.util.HashMap;

public class CheckAuth {

	public static boolean checkParamNames(String requestMethod, HashMap<String,Object> map) {
		boolean isGET = "GET".equalsIgnoreCase(requestMethod);
		boolean isSuc = true;
		int paramLen = (Integer) map.get(Constant.PARAM_NAME_LEN);
		@SuppressWarnings("unchecked")
		HashMap<String,String> paramName = (HashMap<String, String>) map.get(Constant.PARAM_NAMES);
		String serviceName = paramName.get(Constant.REQ_SERVICE_NAME);
		String params = paramName.get(Constant.REQ_SERVICE_PARAM);
		String si = paramName.get(Constant.SI);
		String sip = paramName.get(Constant.SIP);
		// A GET needs exactly PARAM_LEN names, e.g. serviceName, params, si and sip give 4 and
		// pass while a fifth name fails; other methods only need at least one name.
		if (paramLen != 0 && (paramLen == paramName.size()) && (!isGET||(isGET&&(paramLen==Constant.PARAM_LEN)))) {
			if(!StrUtil.isNull(serviceName)
				&&(!isGET||(isGET&&!StrUtil.isNull(params)))
				&&!StrUtil.isNull(si)
				&&!StrUtil.isNull(sip)
			) {
				// Each name maps to itself, so a lookup yields the name when it is present and
				// these comparisons pass once the required names exist.
				if(Constant.REQ_SERVICE_NAME.equals(serviceName)) {
					if(isGET&&!Constant.REQ_SERVICE_PARAM.equals(params)){
						isSuc = false;
					}
					if(!Constant.SI.equals(si)){
						isSuc = false;
					}
					if(!Constant.SIP.equals(sip)){
						isSuc = false;
					}
				}else{
					isSuc = false;
				}
			}else{
				isSuc = false;
			}
		} else {
			isSuc = false;
		}
		return isSuc;
	}
	
	public static boolean checkServiceName(HashMap<String,String> map,PropertieCfg pcfg) {
		boolean isOk = false;
		String serviceName = map.get(Constant.REQ_SERVICE_NAME);
		if(StrUtil.isNotNull(serviceName)){
			// Passes only if the services file maps the name to itself, e.g. a line q=q.
			String temp = PropertieCfg.getServices().get(serviceName);
			if((StrUtil.isNotNull(temp))&&(serviceName.equals(temp))){
				isOk = true;
			}
		}
		return isOk;
	}
	
	public static boolean checkServiceParamValue(HashMap<String,String> map) {
		boolean isOk = true;
		return isOk;
	}
	
	public static boolean checkSysId(HashMap<String,String> map,PropertieCfg pcfg) {
		boolean isOk = false;
		String sysId = map.get(Constant.SI);
		String pwd = map.get(Constant.SIP);
		if(StrUtil.isNotNull(sysId)&&StrUtil.isNotNull(pwd)){
			// The users map is keyed by system id and holds the expected auth code, which must
			// match exactly.
			String tmpPwd = PropertieCfg.getUsers().get(sysId);
			if((StrUtil.isNotNull(tmpPwd))&&(pwd.equals(tmpPwd))){
				isOk = true;
			}
		}
		return isOk;
	}
}
