package com.elreza.utils;

import java.util.ArrayList;

import com.elreza.JobTestBase;

import org.junit.Test;

public class ZzNetTimingTest extends JobTestBase {
	@Test
	public void timing() throws Exception {
		Utils u = Utils.getInstance();
		for (int i = 0; i < 2; i++) {
			long t = System.nanoTime();
			u.getDeviceKey(ctx);
			long a = System.nanoTime();
			u.collectDeviceInfo(ctx);
			long b = System.nanoTime();
			AppUtils.isNetworkConnected(ctx);
			long c = System.nanoTime();
			byte[] r = u.doHttpPost(ctx, server.url() + "?cmd=login&sid=", CompressUtils.deflate("<req><p>cityid=110000</p></req>".getBytes("UTF-8")));
			long d = System.nanoTime();
			u.sendRequest(ctx, 0, new ArrayList<String>(), new app.xml.BaseXmlHandler(ctx), "getaccountremind");
			long e = System.nanoTime();
			System.out.println("DBG key=" + (a - t) / 1000000 + " info=" + (b - a) / 1000000 + " net=" + (c - b) / 1000000
					+ " post=" + (d - c) / 1000000 + " send=" + (e - d) / 1000000);
		}
	}
}
