/*
 * Shared string constants: JSON keys for this gateway's responses and for the data service
 * platform's, the accepted request parameter names, keys of the parameter-name map, and result and
 * error codes with their messages. The servlet writes RES_CODE, RES_ERROR_CODE and RES_ERROR_MSG
 * when it rejects a request.
 */
package com.braletia.dsa.util;

public class Constant {
	//通用
	public static final String RES_CODE = "resCode";
	/**
	 * Holds the same text as RET_MSG below, so both name one JSON key.
	 */
	public static final String RES_MSG = "retMsg";
	public static final String RES_ERROR_CODE = "resErrorCode";
	public static final String RES_ERROR_MSG = "resErrorMsg";
	public static final String DATA_LIST = "dataList";
	
	// 格式校验相关
	public static final String REQ_SERVICE_NAME = "serviceName";
	public static final String REQ_SERVICE_PARAM = "params";
	public static final String SI = "si";
	public static final String SIP = "sip";
	/**
	 * Exact parameter count a GET must carry, matching the four names above; other methods are not
	 * held to it.
	 */
	public static final int PARAM_LEN = 4;
	
	
	//数据服务平台返回码
	public static final String RET_CODE = "retCode";
	public static final String RET_MSG = "retMsg";
	public static final String ERROR_CODE = "errorCode";
	public static final String ERROR_MSG = "errorMsg";
	public static final String DSP_DATA_LIST = "list";

	// 请求参数相关处理辅助码
	public static final String PARAM_NAME_LEN = "paramLen";
	public static final String PARAM_NAMES = "names";
	
	// 业务逻辑处理返回码
	public static final String SUC = "0";
	public static final String FAIL = "1";
	//错误代码
	public static final String FAIL_11 = "11";
	public static final String FAIL_12 = "12";
	public static final String FAIL_13 = "13";
	public static final String FAIL_14 = "14";
	public static final String FAIL_15 = "15";
	public static final String FAIL_16 = "16"; 
	public static final String FAIL_17 = "17";
	public static final String FAIL_18 = "18";
	public static final String FAIL_19 = "19";

	//错误描述
	public static final String FAIL_11_V = "数据安全认证响应异常";
	public static final String FAIL_12_V = "接口入参不正确（非法入参）";
	public static final String FAIL_13_V = "请求过于频繁";
	public static final String FAIL_14_V = "非法IP";
	public static final String FAIL_15_V = "用户认证不通过";
	public static final String FAIL_16_V = "系统用户名不存在";
	public static final String FAIL_17_V = "接口名称不存在";
	public static final String FAIL_18_V = "数据服务平台响应超时";
	public static final String FAIL_19_V = "数据服务平台响应异常";
	/**
	 * Messages under their own FAIL_DSP_V numbering, separate from the FAIL_nn codes above.
	 */
	public static final String FAIL_DSP_V_11 = "增加的数据重复";
	public static final String FAIL_DSP_V_12 = "增加失败";
	public static final String FAIL_DSP_V_13 = "删除失败";
	public static final String FAIL_DSP_V_14 = "修改失败";
	public static final String FAIL_DSP_V_15 = "查询失败";
	public static final String FAIL_DSP_V_16 = "查询条数过多";
	public static final String FAIL_DSP_V_17 = "查询无数据（0条数据）";
	public static final String FAIL_DSP_V_18 = "未授权IP请求";
}
