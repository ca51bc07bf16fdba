/*
 * Starts the web app from src/main/webapp in an embedded Jetty once per class and drives
 * /hrDataServices over HttpURLConnection. A GET is expected to answer 302, and its Location is
 * then fetched from the same server, where the stub echoes method, path and parameters. A POST is
 * expected to reach the stub with a 200. Refusals are expected as 200 JSON bodies carrying a code
 * and a message.
 */
package com.braletia.dsa.sv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

import com.google.gson.Gson;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.webapp.WebAppContext;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

// 用真实的 web.xml 和配置文件在内嵌Jetty中运行，数据服务平台替身注册到 *.do
public class HrDataServicesTest {

	private static Server server;
	private static String base;

	@BeforeClass
	public static void start() throws Exception {
		// Port 0 lets the OS pick a free port, which is read back into base after start.
		server = new Server(0);
		WebAppContext ctx = new WebAppContext("src/main/webapp", "/");
		ctx.setOverrideDescriptor("stubs/dsp-web.xml");
		// The parent (test) class loader is asked for classes before the webapp's own.
		ctx.setParentLoaderPriority(true);
		server.setHandler(ctx);
		server.start();
		base = "http://localhost:" + ((ServerConnector) server.getConnectors()[0]).getLocalPort();
	}

	@AfterClass
	public static void stop() throws Exception {
		server.stop();
	}

	private static HttpURLConnection open(String path, String postBody) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
		// Redirects are not followed, so the test sees the 302 and reads Location itself.
		c.setInstanceFollowRedirects(false);
		if (postBody != null) {
			c.setDoOutput(true);
			c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = c.getOutputStream();
			out.write(postBody.getBytes("UTF-8"));
			out.close();
		}
		return c;
	}

	private static String body(HttpURLConnection c) throws Exception {
		InputStream in = c.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		byte[] b = new byte[4096];
		for (int n; (n = in.read(b)) > 0;) {
			buf.write(b, 0, n);
		}
		return buf.toString("UTF-8");
	}

	@Test
	public void getIsRedirectedToDsp() throws Exception {
		// params is URL-encoded once, so id%3D1%26name%3Dx arrives as id=1&name=x and is appended
		// after the service path.
		HttpURLConnection c = open("/hrDataServices?serviceName=queryCompanyInter&params=id%3D1%26name%3Dx&si=hrsys&sip=hr2026", null);
		assertEquals(302, c.getResponseCode());
		String location = c.getHeaderField("Location");
		assertEquals("http://localhost:8080/queryCompanyInter.do?id=1&name=x", location);
		// Only the path and query are kept, so the target is fetched from the embedded server
		// rather than port 8080.
		String dsp = body(open(new URL(location).getFile(), null));
		assertEquals("GET /queryCompanyInter.do\nid=1\nname=x\n", dsp);
		//查询串里已编码的值原样交给数据服务平台，不再解码一次
		c = open("/hrDataServices?serviceName=queryCompanyInter&params=id%3D1%26name%3Da%252Bb&si=hrsys&sip=hr2026", null);
		assertEquals("http://localhost:8080/queryCompanyInter.do?id=1&name=a%2Bb", c.getHeaderField("Location"));
		assertEquals("GET /queryCompanyInter.do\nid=1\nname=a+b\n", body(open(new URL(c.getHeaderField("Location")).getFile(), null)));
	}

	@Test
	public void postIsForwardedToDsp() throws Exception {
		// POST fields travel in a form body, and each one, serviceName included, is expected at
		// the stub.
		HttpURLConnection c = open("/hrDataServices", "serviceName=queryPositionInter&si=hrsys&sip=hr2026&id=7");
		assertEquals(200, c.getResponseCode());
		String dsp = body(c);
		assertTrue(dsp, dsp.startsWith("POST /queryPositionInter.do\n"));
		assertTrue(dsp, dsp.contains("\nid=7\n"));
		assertTrue(dsp, dsp.contains("\nserviceName=queryPositionInter\n"));
	}

	/**
	 * Both sides are parsed into maps, so field order and spacing don't matter.
	 */
	private static void assertRefused(String code, String msg, HttpURLConnection c) throws Exception {
		assertEquals(200, c.getResponseCode());
		assertTrue(c.getContentType().startsWith("application/json"));
		String expected = "{\"resCode\":\"1\",\"resErrorCode\":\"" + code + "\",\"resErrorMsg\":\"" + msg + "\"}";
		assertEquals(new Gson().fromJson(expected, Map.class), new Gson().fromJson(body(c), Map.class));
	}

	@Test
	public void refusalsTellWhy() throws Exception {
		String get = "/hrDataServices?serviceName=queryCompanyInter&params=a&si=hrsys";
		// An extra parameter x, a GET without sip and a POST without sip each give 12; an unknown
		// serviceName gives 17; a wrong sip gives 15.
		assertRefused("12", "接口入参不正确（非法入参）", open(get + "&sip=hr2026&x=1", null));
		assertRefused("12", "接口入参不正确（非法入参）", open(get, null));
		assertRefused("12", "接口入参不正确（非法入参）", open("/hrDataServices", "serviceName=queryPositionInter&si=hrsys"));
		assertRefused("17", "接口名称不存在", open("/hrDataServices?serviceName=noSuchInter&params=a&si=hrsys&sip=hr2026", null));
		assertRefused("15", "用户认证不通过", open(get + "&sip=wrong", null));
	}
}
