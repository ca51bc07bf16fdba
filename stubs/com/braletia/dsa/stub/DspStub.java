// 数据服务平台（DSP）的替身：DSP是外部服务器，不属于本项目。
// 只在README的启动命令（dsp-web.xml）和测试中注册到 *.do，不打进WAR。
// 对每个请求回答它的方法、路径和收到的参数。

package com.braletia.dsa.stub;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Map;
import java.util.TreeMap;

import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class DspStub extends HttpServlet {

	private static final long serialVersionUID = 1L;

	@Override
	protected void service(HttpServletRequest request, HttpServletResponse response)
			throws IOException {
		response.setContentType("text/plain;charset=UTF-8");
		PrintWriter out = response.getWriter();
		out.println(request.getMethod() + " " + request.getServletPath());
		for (Map.Entry<String,String[]> e : new TreeMap<String,String[]>(request.getParameterMap()).entrySet()) {
			out.println(e.getKey() + "=" + String.join(",", e.getValue()));
		}
	}
}
