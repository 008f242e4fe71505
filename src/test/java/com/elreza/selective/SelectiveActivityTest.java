package com.elreza.selective;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.elreza.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.WowoApi;
import stubserver.StubServer;

/**
 * The shop result screen opened with a keyword: it loads its filters and the shops matching the
 * keyword from the server replacement, and each way back hands SearchActivity the mode its
 * onResume acts on.
 */
@RunWith(RobolectricTestRunner.class)
public class SelectiveActivityTest {

	private StubServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		Context ctx = RuntimeEnvironment.getApplication();
		prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("fortest_server_url", server.url()).putString("cityname", "北京")
				.putBoolean("firstlogin", false).commit();
		assertEquals("0", WowoApi.getInstance().login(ctx, "110000", false).getRet());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private SelectiveActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectiveActivity.class);
		intent.putExtra("keyword", "火锅");
		SelectiveActivity activity = Robolectric.buildActivity(SelectiveActivity.class, intent).setup().get();
		long end = System.currentTimeMillis() + 15000;
		while (!activity.hasLoaded) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("first page never finished loading");
			}
			Thread.sleep(20);
		}
		return activity;
	}

	@Test
	public void keywordFindsItsShopsAndEachWayBackSetsTheSearchScreenMode() throws Exception {
		SelectiveActivity activity = open();
		assertEquals("火锅", activity.keywordEdit.getText().toString());
		assertEquals(1, activity.shops.size());
		assertEquals("西单火锅城", activity.shops.get(0).getShopname());
		activity.findViewById(R.id.sh2_header_searchbar).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(SearchActivity.MODE_SEARCH, prefs.getInt("enabled_from", 0));
		assertEquals("火锅", prefs.getString("current_keyword", null));

		activity = open();
		activity.findViewById(R.id.mapicon).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(SearchActivity.MODE_HOT, prefs.getInt("enabled_from", 0));
		assertEquals("", prefs.getString("current_keyword", null));

		activity = open();
		activity.findViewById(R.id.gk_filter_button).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(SearchActivity.MODE_HISTORY, prefs.getInt("enabled_from", 0));
	}
}
