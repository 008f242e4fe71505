package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * Choosing the city on first run (A3): the located city is shown in the header, the list filters
 * by pinyin initials, and a chosen city logs in with it and opens the tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class CityJobsTest {

	private StubServer server;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		server = StubServer.start(0);
		Context ctx = RuntimeEnvironment.getApplication();
		prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("fortest_server_url", server.url()).commit();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static void waitFor(Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 15000;
		while (!condition.call()) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	@Test
	public void locatedCitySearchAndChoiceOpenTheTabs() throws Exception {
		final CustomerListView activity = Robolectric.buildActivity(CustomerListView.class).setup().get();
		// The default test location is in Beijing.
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isLoading;
			}
		});
		assertEquals("北京", activity.loadingText.getText().toString());

		activity.searchEdit.setText("shang");
		assertEquals(1, activity.cityAdapter.getCount());
		assertEquals("上海", activity.cityAdapter.getItem(0));

		ListView list = activity.cityListView;
		list.performItemClick(null, 2, 0);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return activity.isFinishing();
			}
		});
		assertEquals("上海", prefs.getString("cityname", ""));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(TabMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(prefs.getString("sessionid", "").length() >= 19);
	}
}
