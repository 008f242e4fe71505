package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import android.widget.ListView;
import android.widget.TextView;

import com.elreza.entity.Channel;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.json.bean.Shop;
import com.elreza.utils.AppUtils;
import com.elreza.view.LinearLayoutForListView;
import com.elreza.view.ScalableLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowProcess;

/**
 * The home tab (B1, B5, B6; the banner ad B2, the topic pager B3, all categories B4, and the exit dialog A10): after the startup login the tab shell broadcasts "loginfinished", and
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
	public void bannerAdsOpenTheirPageOrTheirChannelList() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		activity.adViews.get(ad(activity, "新片上映")).performClick();
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(InerBrowserActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.base() + "/web/movie", page.getStringExtra("url"));
		assertEquals("新片上映", page.getStringExtra("title"));

		// type 1: the activity channel the ad names, in the channel list
		int i = ad(activity, "炸酱面特惠");
		activity.adViews.get(i).performClick();
		Intent list = shadowOf(activity).getNextStartedActivity();
		assertEquals(TuanListActivity.class.getName(), list.getComponent().getClassName());
		Channel channel = list.getParcelableExtra("channel");
		assertEquals("activity", channel.getType());
		assertEquals("炸酱面特惠", channel.getName());
		assertEquals(36100 + i, list.getIntExtra("lo", 0));
		// it lists the deal the ad advertises
		final TuanListActivity deals = Robolectric.buildActivity(TuanListActivity.class, list).setup().get();
		waitFor(() -> !deals.requestRunning && rows(deals.tuanListView) > 0);
		assertEquals(1, rows(deals.tuanListView));
		assertEquals("炸酱面双人套餐", ((GroupBuyDetail) deals.listItems.get(0)).getTitle());
	}

	private static int ad(HomeActivity activity, String title) {
		int i = 0;
		while (!title.equals(activity.advertisements.get(i).getTitle())) {
			i++;
		}
		return i;
	}

	/** Taps a topic of the pager's first page; the tap lands when the press and release animations end, as on screen. */
	private static Intent tapTopic(HomeActivity activity, int position) {
		GridView grid = (GridView) activity.topicPager.findViewById(R.id.topic_grid);
		ScalableLinearLayout topic = (ScalableLinearLayout) grid.getAdapter().getView(position, null, grid)
				.findViewById(R.id.topic_layout);
		long t = SystemClock.uptimeMillis();
		topic.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		topic.dispatchTouchEvent(MotionEvent.obtain(t, t + 80, MotionEvent.ACTION_UP, 5, 5, 0));
		topic.onAnimationEnd(topic.getAnimation());
		topic.onAnimationEnd(topic.getAnimation());
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void aTopicOpensTheShopListOfItsCategory() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent intent = tapTopic(activity, 0);
		assertEquals(VendorListActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1", intent.getStringExtra("tcval"));
		assertEquals(301, intent.getIntExtra("lo", 0));
		// 周末美食: the city's food shops only
		final VendorListActivity list = Robolectric.buildActivity(VendorListActivity.class, intent).setup().get();
		waitFor(() -> list.loadingView.getVisibility() == View.GONE && !list.busy);
		assertEquals(3, list.shops.size());
		for (Shop shop : list.shops) {
			assertTrue(shop.getShopid(), Arrays.asList("1001", "1002", "1003").contains(shop.getShopid()));
		}
	}

	@Test
	public void allCategoriesShowTheirSubCategoriesWhichOpenTheShopList() throws Exception {
		HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Intent intent = tapTopic(activity, 2);
		assertEquals(AllSortActivity.class.getName(), intent.getComponent().getClassName());
		final AllSortActivity sorts = Robolectric.buildActivity(AllSortActivity.class, intent).setup().get();
		waitFor(() -> sorts.tcParamAdapter != null);
		ListView rows = sorts.sortListView;
		assertEquals(4, rows.getAdapter().getCount());
		View food = rows.getAdapter().getView(0, null, rows);
		assertEquals(View.VISIBLE, food.getVisibility());
		assertEquals("美食", ((TextView) food.findViewById(R.id.tc_param_name)).getText().toString());
		GridView subs = (GridView) food.findViewById(R.id.tc_param_subs);
		assertEquals(3, subs.getAdapter().getCount());
		subs.performItemClick(null, 0, 0);
		Intent list = shadowOf(sorts).getNextStartedActivity();
		assertEquals(VendorListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("11", list.getStringExtra("tcval"));
		// 火锅 lists the city's hot-pot shop alone
		final VendorListActivity shops = Robolectric.buildActivity(VendorListActivity.class, list).setup().get();
		waitFor(() -> shops.loadingView.getVisibility() == View.GONE && !shops.busy);
		assertEquals("火锅", shops.channelText.getText().toString());
		assertEquals(1, shops.shops.size());
		assertEquals("1003", shops.shops.get(0).getShopid());
	}

	@Test
	public void choosingAnotherCityFromHomeReloadsHomeForIt() throws Exception {
		// the tab shell's startup login announces itself and home loads Beijing's shops
		Robolectric.buildActivity(TabMainActivity.class).setup();
		final HomeActivity activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
		waitFor(() -> prefs.getBoolean("prefs_boolean_bglogin_finished", false) && shopIds(activity).contains("1001"));

		activity.findViewById(R.id.city_view).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		final CustomerListView cities = Robolectric.buildActivity(CustomerListView.class, intent).setup().get();
		waitFor(() -> cities.isLoading);
		cities.searchEdit.setText("shang");
		cities.cityListView.performItemClick(null, 2, 0);
		waitFor(() -> cities.isFinishing());
		waitFor(() -> shopIds(activity).contains("2001"));
		assertFalse(shopIds(activity).contains("1001"));
		assertEquals("上海", ((TextView) activity.findViewById(R.id.city_view)).getText().toString());
	}

	private static List<String> shopIds(HomeActivity activity) {
		List<String> ids = new ArrayList<String>();
		for (Shop shop : new ArrayList<Shop>(activity.shopList)) {
			ids.add(shop.getShopid());
		}
		return ids;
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
