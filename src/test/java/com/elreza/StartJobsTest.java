package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start path (A1, A2) from the launcher activity, and the plain screens reached from it
 * without the network: the web page screen (P6, K9) and the help pager (L8). Also the first-run
 * guide (A2), what every screen does on resume and start (A11), and the page-view upload (A12).
 */
public class StartJobsTest extends JobTestBase {

	private Intent nextAfterSplash() throws Exception {
		LoadingActivity activity = Robolectric.buildActivity(LoadingActivity.class).setup().get();
		long end = System.currentTimeMillis() + 15000;
		Intent next;
		while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
			if (System.currentTimeMillis() > end) {
				fail("the splash screen started nothing");
			}
			Thread.sleep(20);
		}
		assertTrue(activity.isFinishing());
		return next;
	}

	@Test
	public void launcherRoutesByVersionAndFirstRun() throws Exception {
		// A new install (no stored version) migrates the cache and shows the guide.
		Intent first = nextAfterSplash();
		assertEquals(NavigationActivity.class.getName(), first.getComponent().getClassName());
		assertEquals(AppConfig.internalVersion, prefs.getString("versionid", ""));
		assertEquals(9, prefs.getInt("database_version", 0));
		assertTrue(prefs.getBoolean("from_loading", false));

		// Guide seen, no city chosen yet: the city list.
		prefs.edit().putBoolean("shownavigation", false).commit();
		assertEquals(CustomerListView.class.getName(), nextAfterSplash().getComponent().getClassName());

		// A returning user goes straight to the tabs, without another migration.
		prefs.edit().putBoolean("firstlogin", false).commit();
		assertEquals(TabMainActivity.class.getName(), nextAfterSplash().getComponent().getClassName());
		assertEquals(9, prefs.getInt("database_version", 0));
	}

	@Test
	public void webScreenShowsTitleAndLoadsThePage() {
		Intent intent = new Intent(ctx, LotteryWebActivity.class);
		intent.putExtra("title", "用户协议");
		intent.putExtra("url", "http://127.0.0.1:1/protocol.html");
		LotteryWebActivity activity = Robolectric.buildActivity(LotteryWebActivity.class, intent).setup().get();
		assertEquals("用户协议", ((TextView) activity.findViewById(R.id.lottery_web_title)).getText().toString());

		long end = System.currentTimeMillis() + 5000;
		ShadowWebView web = shadowOf(activity.webView);
		while (web.getLastLoadedUrl() == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals("http://127.0.0.1:1/protocol.html", web.getLastLoadedUrl());
		activity.findViewById(R.id.lottery_web_close).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void helpPagerMovesItsIndicator() {
		HelpActivity activity = Robolectric.buildActivity(HelpActivity.class).setup().get();
		ViewPager pager = (ViewPager) activity.findViewById(R.id.help_pager);
		ImageView indicator = (ImageView) activity.findViewById(R.id.help_indicator);
		assertNotNull(pager.getAdapter());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		// help_indicator3 is the blue shape
		assertEquals(0xff2196f3, ((GradientDrawable) indicator.getDrawable()).getColor().getDefaultColor());
	}

	@Test
	public void aDragOnTheLastGuidePageOpensTheCityList() throws Exception {
		NavigationActivity guide = Robolectric.buildActivity(NavigationActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.viewPager);
		pager.setCurrentItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.GONE, guide.findViewById(R.id.navigationIndicator).getVisibility());
		long t = SystemClock.uptimeMillis();
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 400, 300, 0));
		pager.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
		assertEquals(CustomerListView.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
		assertFalse(prefs.getBoolean("shownavigation", true));
	}

	@Test
	public void screensOfferTheFirstInfoOnceRestartAfterEightIdleHoursAndWarnOffline() throws Exception {
		prefs.edit().putBoolean("firstlogin", false).commit();
		ActivityController<AccountActivity> tab = Robolectric.buildActivity(AccountActivity.class).setup();
		// the test device is on a mobile network
		assertEquals(ctx.getString(R.string.firstInfoMessage), dialogMessage());
		ShadowDialog.getLatestDialog().dismiss();
		Robolectric.buildActivity(AboutActivity.class).setup();
		assertNull(dialogMessage());

		tab.pause().stop();
		prefs.edit().putLong("backgroundtime", System.currentTimeMillis() - 9 * 3600 * 1000L).commit();
		tab.restart().resume();
		assertEquals(LoadingActivity.class.getName(), shadowOf(tab.get()).getNextStartedActivity().getComponent().getClassName());

		shadowOf((ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		ctx.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ctx.getString(R.string.network_unavailable), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void everyTenthPageViewIsStoredAndUploaded() throws Exception {
		openSession();
		AccountActivity tab = Robolectric.buildActivity(AccountActivity.class).setup().get();
		for (int i = 0; i < 10; i++) {
			AppUtils.recordPv(tab, "", 269);
		}
		// the server's answer sets the next threshold and the stored views start again
		waitFor(() -> prefs.getInt("savepvcount", 10) == 20);
		assertEquals(0, prefs.getInt("pvcount", -1));
		assertEquals("", prefs.getString("opened", "?"));
	}
}
