package com.elreza.map2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.amap.api.maps2d.model.LatLng;
import com.elreza.R;
import com.elreza.entity.Vendor;

import api.WowoApi;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/**
 * The life map (E1): opened with a centre, it loads the map channels, then the shops of the chosen
 * channel from the server replacement; a drag fetches the shops around the new centre; the channel
 * filter opens and closes from the top bar; a tap on a shop's marker lists that shop.
 */
@RunWith(RobolectricTestRunner.class)
public class ListMapJobsTest {

	private StubServer server;

	@Before
	public void setUp() throws Exception {
		server = StubServer.start(0);
		Context ctx = RuntimeEnvironment.getApplication();
		SharedPreferences prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		prefs.edit().putString("fortest_server_url", server.url()).putString("cityname", "北京")
				.putString("lon_lat", "116.3975,39.9087").putBoolean("firstlogin", false).commit();
		assertEquals("0", WowoApi.getInstance().login(ctx, "110000", false).getRet());
	}

	@After
	public void tearDown() {
		server.stop();
	}

	private static double away(Vendor shop, LatLng point) {
		return Math.hypot(Double.parseDouble(shop.getLatitude()) - point.latitude,
				Double.parseDouble(shop.getLongitude()) - point.longitude);
	}

	@Test
	public void loadsChannelsThenShopsAndTogglesTheChannelFilter() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListMapActivity.class);
		intent.putExtra("lo_int", 362);
		intent.putExtra("id", "0");
		intent.putExtra("centerLon", 116.3975);
		intent.putExtra("centerLat", 39.9087);
		ListMapActivity activity = Robolectric.buildActivity(ListMapActivity.class, intent).setup().get();

		long end = System.currentTimeMillis() + 15000;
		while (activity.allVendors.isEmpty() || activity.loading) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("no shops loaded");
			}
			Thread.sleep(20);
		}
		// a drag far east fetches the shops around the map's new centre, the nearest first
		java.util.List<Vendor> before = activity.vendors;
		int w = activity.mapView.getWidth(), h = activity.mapView.getHeight();
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, w - 1, h / 2, 0));
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, w / 2, h / 2, 0));
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, h / 2, 0));
		end = System.currentTimeMillis() + 15000;
		while (activity.vendors == before || activity.loading) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("no shops fetched after the drag");
			}
			Thread.sleep(20);
		}
		LatLng centre = activity.aMap.getCameraPosition().target;
		for (Vendor shop : activity.allVendors) {
			assertFalse(away(shop, centre) < away(activity.allVendors.get(0), centre));
		}
		assertFalse(activity.channels.isEmpty());
		assertEquals(activity.channels.get(0).getName(), activity.cityText.getText().toString());
		assertEquals(activity.channels.get(0).getId(), activity.channelId);

		activity.cityText.performClick();
		assertEquals(View.VISIBLE, activity.selectPopView.getVisibility());
		assertEquals(View.VISIBLE, activity.dropView.getVisibility());
		activity.lastTime = 0;
		activity.dropView.performClick();
		assertEquals(View.GONE, activity.selectPopView.getVisibility());
		assertEquals(View.GONE, activity.dropView.getVisibility());
		int all = activity.allVendors.size();

		// a category of the filter shows only its shops
		activity.lastTime = 0;
		activity.cityText.performClick();
		shadowOf((ListView) activity.selectPopView.findViewById(R.id.first_list)).performItemClick(3);
		shadowOf((ListView) activity.selectPopView.findViewById(R.id.sub_list)).performItemClick(0);
		end = System.currentTimeMillis() + 15000;
		while (activity.loading || activity.allVendors.size() == all) {
			shadowOf(Looper.getMainLooper()).idle();
			if (System.currentTimeMillis() > end) {
				fail("the category's shops were not loaded");
			}
			Thread.sleep(20);
		}
		assertEquals("休闲娱乐", activity.cityText.getText().toString());
		assertEquals(1, activity.allVendors.size());
		assertEquals("欢乐KTV", activity.allVendors.get(0).getName());

		// each shop stands on the map at its own position: a tap there lists that shop first
		Vendor shop = activity.allVendors.get(0);
		Point at = activity.aMap.getProjection().toScreenLocation(
				new LatLng(Double.parseDouble(shop.getLatitude()), Double.parseDouble(shop.getLongitude())));
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, at.x, at.y, 0));
		activity.mapView.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, at.x, at.y, 0));
		assertFalse(activity.nearbyVendors.isEmpty());
		assertEquals(shop.getVendorId(), activity.nearbyVendors.get(0).getVendorId());
	}
}
