package com.elreza;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.TextUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The tab shell's automatic startup (A5): a returning user's start logs in, announces the finished
 * login (after the located city matched the chosen one), and the background config sync stores
 * the server's cities and addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class TabMainJobsTest {

	private StubServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		Context ctx = RuntimeEnvironment.getApplication();
		prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("fortest_server_url", server.url()).putString("cityname", "北京")
				.putBoolean("firstlogin", false).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void startupLogsInAndSyncsTheConfig() throws Exception {
		Robolectric.buildActivity(TabMainActivity.class).setup();
		long end = System.currentTimeMillis() + 20000;
		while (TextUtils.isEmpty(prefs.getString("alipayurl", ""))) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("no config sync");
			}
			Thread.sleep(20);
		}
		assertTrue(prefs.getBoolean("prefs_boolean_bglogin_finished", false));
		assertTrue(prefs.getString("sessionid", "").length() >= 19);
		assertTrue(prefs.getString("alipayurl", "").startsWith(server.base()));
		assertFalse(TextUtils.isEmpty(prefs.getString("citys", "")));
	}
}
