package com.elreza.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The reply bodies Utils reads: zlib data is inflated whole, a plain body is kept as it came,
 * and an empty body gives an empty reply instead of hanging the caller.
 */
@RunWith(RobolectricTestRunner.class)
public class CompressUtilsTest {

	@Test(timeout = 5000)
	public void inflateTakesZlibPlainAndEmptyBodies() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < 3000; i++) {
			sb.append("<gb id=\"").append(i).append("\"/>");
		}
		byte[] reply = sb.toString().getBytes("UTF-8");
		assertArrayEquals(reply, CompressUtils.inflate(CompressUtils.deflate(reply)));

		byte[] plain = "<resp ret=\"0\"/>".getBytes("UTF-8");
		assertArrayEquals(plain, CompressUtils.inflate(plain));

		assertEquals(0, CompressUtils.inflate(new byte[0]).length);
	}
}
