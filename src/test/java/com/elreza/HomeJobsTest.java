package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.view.LinearLayoutForListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import stubserver.StubServer;

/**
 * The home tab (B1, B5, B6): after the startup login the tab shell broadcasts "loginfinished", and
 * the home screen loads the city's shops from the server replacement; its entries open the next
 * screens.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

	private StubServer server;
	private Context ctx;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		ctx = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("fortest_server_url", server.url()).putString("cityname", "北京")
				.putBoolean("firstlogin", false).commit();
		assertEquals("0", WowoApi.getInstance().login(ctx, "110000", false).getRet());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	@Test
	public void loginFinishedLoadsTheCityShopsAndTheirEntriesOpenScreens() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		assertEquals("北京", ((TextView) activity.findViewById(R.id.city_view)).getText().toString());

		activity.sendBroadcast(new Intent("com.elreza.loginfinished"));
		LinearLayoutForListView list = (LinearLayoutForListView) activity.findViewById(R.id.recommend_list);
		long end = System.currentTimeMillis() + 15000;
		while (list.getChildCount() == 0) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("no shops shown");
			}
			Thread.sleep(20);
		}
		assertEquals(View.VISIBLE, activity.findViewById(R.id.error_layout).getVisibility());
		assertEquals(activity.shopList.size(), list.getChildCount());

		ShadowActivity shadow = shadowOf(activity);
		list.getChildAt(0).performClick();
		Intent shop = shadow.getNextStartedActivity();
		assertEquals(VendorDetailActivity.class.getName(), shop.getComponent().getClassName());
		assertEquals(activity.shopList.get(0).getShopid(), shop.getStringExtra("id"));

		activity.findViewById(R.id.city_view).performClick();
		assertEquals(CustomerListView.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());

		// Not logged in: the wallet entry asks for a login first (request code 1).
		activity.findViewById(R.id.wallet_entry).performClick();
		ShadowActivity.IntentForResult login = shadow.getNextStartedActivityForResult();
		assertNotNull(login);
		assertEquals(LoginRegActivity.class.getName(), login.intent.getComponent().getClassName());
		assertEquals(1, login.requestCode);
	}
}
