package com.elreza.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {

	@Test
	public void substringBetweenCutsTheValueOutOfAUrl() {
		String url = "http://m.example/pay?orderid=123&sign=abc";
		assertEquals("123", StringUtils.substringBetween(url, "orderid=", "&"));
		assertEquals("abc", StringUtils.substringAfter(url, "sign="));
		assertEquals("", StringUtils.substringAfter(url, "missing="));
	}
}
