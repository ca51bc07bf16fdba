/*
 * Gateway servlet that vets each incoming request and then hands it to a data service endpoint. At
 * init it loads four properties resources, named by context init parameters, into PropertieCfg's
 * static maps, and reads the redirect base and the endpoint suffix from them. Each request goes
 * through handleCore, which asks CheckAuth to check the parameter names, then the service name,
 * then the caller's credentials, and stops at the first failure. A GET that passes is redirected
 * with params as its query string, any other method is forwarded inside this application, and a
 * rejected request gets a JSON error body.
 */
package com.braletia.dsa.sv;

import com.braletia.dsa.util.CheckAuth;
import com.braletia.dsa.util.Constant;
import com.braletia.dsa.util.PropertieCfg;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.servlet.ServletConfig;
import javax.servlet.ServletContext;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HrDataServices extends HttpServlet {

	private static final long serialVersionUID = 5892324864226727149L;
	
	/**
	 * Kept from init so initParams can read the context-wide init parameters.
	 */
	private ServletContext servletContext;
	
	/**
	 * Names of context init parameters; each parameter's value is the resource path of one
	 * properties file.
	 */
	private static final String USER_PRO_CFG = "userInfo";
	private static final String SERVICE_PRO_CFG ="serviceUrl";
	private static final String OTHER_PRO_CFG ="otherInfo";
	private static final String USER_AUTH_PRO_CFG ="userAuth";
	
	private String R_URL;  //控制面跳转重定向地址
	private String DSP_SUFFIX;  //接口后续固定后缀
	
	private PropertieCfg pros;
	@Override
	public void init(ServletConfig config) throws ServletException {
		super.init(config);
		servletContext = config.getServletContext();
		pros = new PropertieCfg();
		// Runs after pros is created; a failed load surfaces as a RuntimeException out of init.
		initParams();
	}
	
	/**
	 * Loads auth, other, service and user configuration in that order, then reads RURL and
	 * DSPSUFFIX from the others map, so those keys must exist in the other-info file or these
	 * fields are set to null.
	 */
	private void initParams(){
		String userCfgPath = servletContext.getInitParameter(USER_PRO_CFG);
		String servicesPath = servletContext.getInitParameter(SERVICE_PRO_CFG);
		String otherCfgPath = servletContext.getInitParameter(OTHER_PRO_CFG);
		String authCfgPath = servletContext.getInitParameter(USER_AUTH_PRO_CFG);
		
		//解析业务方授权信息配置
		pros.parserAuthInfo(authCfgPath);
		//解析其它配置，接口的跳转重定向地址
		pros.parserOtherInfo(otherCfgPath);
		//解析业务方可以请求接口的配置信息
		pros.parserServicesInfo(servicesPath);
		//解析调用方用户信息配置（系统号、认证码）
		pros.parserUserInfo(userCfgPath);
		
		R_URL = PropertieCfg.getOthers().get("RURL");
		DSP_SUFFIX =PropertieCfg.getOthers().get("DSPSUFFIX");
	}

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws ServletException, IOException {
		// Every HTTP method, not only GET and POST, is routed to the same handler.
		handleCore(request, response);
	}
	
	// 业务处理核心逻辑
		private void handleCore(HttpServletRequest request,
				HttpServletResponse response) throws ServletException,
				IOException {
			//获取request的当前方法（GET/POST）
			String requestMethod = request.getMethod();
			//返回的结果
			HashMap<String,Object> retMap = new HashMap<String,Object>();
			
			//获取request的参数名
			HashMap<String,Object> map = getParameterNames(request);
			// The name check comes first and sees only names; values are read only after it
			// passes.
			boolean isOk = CheckAuth.checkParamNames(requestMethod,map);
			if (isOk) {
				//对request的参数名进行赋值
				HashMap<String,String> reqValue = getParameterValues(request);
				//对请求的接口名进行验证处理
				isOk = CheckAuth.checkServiceName(reqValue,pros);
				if(isOk) {
					isOk = CheckAuth.checkSysId(reqValue,pros);
					if(isOk) {
							// Trimmed before it is used to build the target path.
							String serviceName = reqValue.get(Constant.REQ_SERVICE_NAME).trim();
							if("GET".equalsIgnoreCase(requestMethod)) {
								String params = reqValue.get(Constant.REQ_SERVICE_PARAM);
								//params的值已由容器解码一次，就是数据服务平台的查询串，不再解码
								String url = R_URL + serviceName + DSP_SUFFIX;
								url += "?" + params;
								response.sendRedirect( url);
							}else{
								// Non-GET requests are forwarded within this web application to
								// "/" plus name plus suffix, e.g. "/q.s", with the same request
								// object.
								request.getRequestDispatcher("/" + serviceName + DSP_SUFFIX).forward(request, response);
							}
					}else{
						System.out.println("请求的用户名或密码不正确");
						// Failure codes follow the check that failed: 15 for credentials, 17 for
						// the service name, 12 for parameter names.
						returnFail15(retMap);
					}
				}else{
					System.out.println("请求的接口名称不存在");
					returnFail17(retMap);
				}
			} else {
				System.out.println("请求的参数名不合法错误返回");
				returnFail12(retMap);
			}
			//请求被拒绝时把错误信息以JSON返回
			if(!retMap.isEmpty()) {
				response.setContentType("application/json;charset=UTF-8");
				response.getWriter().write(new Gson().toJson(retMap));
			}
		}
		
		/**
		 * Each returnFail method sets the generic failure code plus one error code and its
		 * matching message.
		 */
		private void returnFail12(HashMap<String,Object> retMap) {
			retMap.put(Constant.RES_CODE, Constant.FAIL);
			retMap.put(Constant.RES_ERROR_CODE, Constant.FAIL_12);
			retMap.put(Constant.RES_ERROR_MSG, Constant.FAIL_12_V);
		}
		
		private void returnFail15(HashMap<String,Object> retMap) {
			retMap.put(Constant.RES_CODE, Constant.FAIL);
			retMap.put(Constant.RES_ERROR_CODE, Constant.FAIL_15);
			retMap.put(Constant.RES_ERROR_MSG, Constant.FAIL_15_V);
		}
		
		private void returnFail17(HashMap<String,Object> retMap) {
			retMap.put(Constant.RES_CODE, Constant.FAIL);
			retMap.put(Constant.RES_ERROR_CODE, Constant.FAIL_17);
			retMap.put(Constant.RES_ERROR_MSG, Constant.FAIL_17_V);
		}
		
		/**
		 * Copies just the four known parameters; any absent one is stored as null.
		 */
		private HashMap<String,String> getParameterValues(
				HttpServletRequest request) {
			HashMap<String,String> map = new HashMap<String, String>();
			//接口服务名
			map.put(Constant.REQ_SERVICE_NAME, request.getParameter(Constant.REQ_SERVICE_NAME));
			//参数信息
			map.put(Constant.REQ_SERVICE_PARAM, request.getParameter(Constant.REQ_SERVICE_PARAM));
			//系统号
			map.put(Constant.SI,request.getParameter(Constant.SI));
			//系统认证码
			map.put(Constant.SIP,request.getParameter(Constant.SIP));
			return map;
		}

		/**
		 * Returns the count of parameter names under PARAM_NAME_LEN and a name-to-itself map under
		 * PARAM_NAMES, the shape CheckAuth.checkParamNames expects.
		 */
		private HashMap<String,Object> getParameterNames(HttpServletRequest request) {
			HashMap<String,Object> map = new HashMap<String, Object>();
			
			Enumeration<String> enu = request.getParameterNames();
			HashMap<String,String> paramName = new HashMap<String, String>();
			int paramLen = 0;
			while (enu.hasMoreElements()) {
				String strName = enu.nextElement();
				paramName.put(strName, strName);
				++paramLen;
			}
			
			map.put(Constant.PARAM_NAME_LEN, paramLen);
			map.put(Constant.PARAM_NAMES, paramName);
			
			return map;
		}
}
