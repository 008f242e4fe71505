package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.Process;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.elreza.utils.AppUtils;
import com.elreza.view.LinearLayoutForListView;
import com.elreza.view.ScalableLinearLayout;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

/**
 * The home tab (B1, B5, B6; the banner ad B2, the topic pager B3, and the exit dialog A10): after the startup login the tab shell broadcasts "loginfinished", and
 * the home screen loads the city's shops from the server replacement; its entries open the next
 * screens.
 */
public class HomeJobsTest extends JobTestBase {

	@Before
	public void returningUserWithSession() throws Exception {
		prefs.edit().putBoolean("firstlogin", false).commit();
		openSession();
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

	@Test
	public void aBannerAdWithAPageOpensItInTheBrowserScreen() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		int i = 0;
		while (!"新片上映".equals(activity.advertisements.get(i).getTitle())) {
			i++;
		}
		activity.adViews.get(i).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(InerBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.base() + "/web/movie", page.getStringExtra("url"));
		assertEquals("新片上映", page.getStringExtra("title"));
	}

	@Test
	public void aTopicOpensTheShopListOfItsCategory() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		GridView grid = (GridView) activity.topicPager.findViewById(R.id.topic_grid);
		ScalableLinearLayout topic = (ScalableLinearLayout) grid.getAdapter().getView(1, null, grid)
				.findViewById(R.id.topic_layout);
		long t = SystemClock.uptimeMillis();
		topic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		topic.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 5, 5, 0));
		// the tap lands when the press and release animations end, as they do on screen
		topic.onAnimationEnd(topic.getAnimation());
		topic.onAnimationEnd(topic.getAnimation());
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(VendorListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("9102", list.getStringExtra("tcval"));
		assertEquals(301, list.getIntExtra("lo", 0));
	}

	@Test
	public void backOnHomeAsksToExitAndAddsTheShortcut() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ctx.getString(R.string.exitMessage), dialogMessage());
		confirmLatestDialog();
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
		assertTrue(prefs.getBoolean(AppUtils.SHORTCUT_FIRST_KEY, false));
		List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
		Intent shortcut = sent.get(sent.size() - 1).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LoadingActivity.class.getName(), shortcut.getComponent().getClassName());
	}
}
