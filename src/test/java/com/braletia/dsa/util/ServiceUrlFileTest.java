/*
 * Runs Test.main with System.out captured and requires its output to equal serviceUrl.properties
 * exactly.
 */
package com.braletia.dsa.util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

// Test 是接口配置文件 serviceUrl.properties 的生成器：两者必须一致
public class ServiceUrlFileTest {

	@org.junit.Test
	public void servicesFileHoldsWhatTestPrints() throws Exception {
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		PrintStream old = System.out;
		// The stream autoflushes UTF-8, so every printed line reaches buf.
		System.setOut(new PrintStream(buf, true, "UTF-8"));
		try {
			Test.main(new String[0]);
		} finally {
			System.setOut(old);
		}
		String file = new String(Files.readAllBytes(Paths.get("src/main/resources/serviceUrl.properties")), "UTF-8");
		// The comparison is exact, so line endings must match too.
		assertEquals(file, buf.toString("UTF-8"));
	}
}
