package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.utils.AppConfig;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

/**
 * The start path (A1, A2) from the launcher activity, and the plain screens reached from it
 * without the network: the web page screen (P6, K9) and the help pager (L8).
 */
@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

	private final Context ctx = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = ctx.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);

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
}
