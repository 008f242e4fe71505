package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.elreza.entity.CtTrend;
import com.elreza.entity.ExCodeEntity;
import com.elreza.json.bean.Shop;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The screens nothing in the app starts any more, started with the intents their neighbours build:
 * the old guide home (T1), the nearby and other-branch shop lists and the mobile group-buy list (T3),
 * and adding a movie coupon code and picking it for an order (J12).
 */
public class LegacyListsJobsTest extends JobTestBase {

	private static void started(ShadowActivity shadow, Class<?> screen) {
		assertEquals(screen.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void guideShowsTheCityTrendsAndDealsAndItsEntriesOpenScreens() throws Exception {
		openSession();
		final NewGuideActivity guide = Robolectric.buildActivity(NewGuideActivity.class).setup().get();
		waitFor(() -> guide.consumerTrendsLayout.getVisibility() == View.VISIBLE
				&& guide.fineBsLayout.getVisibility() == View.VISIBLE);
		// One trend per category of Beijing, counted from the seed deals; the deals of the city below.
		GridView trends = (GridView) guide.findViewById(R.id.consumertrends_grid);
		assertEquals(4, trends.getAdapter().getCount());
		assertEquals("美食", ((CtTrend) trends.getAdapter().getItem(0)).getTitle());
		assertEquals("北京消费趋势", guide.consumerTrendsTitle.getText().toString());
		assertEquals(guide.recommendList.size(), guide.fineBsList.getChildCount());
		assertTrue(guide.fineBsList.getChildCount() > 0);

		ShadowActivity shadow = shadowOf(guide);
		GridView sorts = (GridView) guide.findViewById(R.id.sort_grid);
		assertEquals(4, sorts.getAdapter().getCount());
		sorts.performItemClick(null, 1, 1);
		Intent list = shadow.getNextStartedActivity();
		assertEquals(VendorListActivity.class.getName(), list.getComponent().getClassName());
		assertEquals("2", list.getStringExtra("tcval"));
		guide.findViewById(R.id.go_shenbian).performClick();
		started(shadow, VendorNearListActivity.class);
		guide.findViewById(R.id.go_gengduo).performClick();
		started(shadow, AllSortActivity.class);
		assertFalse(prefs.getBoolean("firstlogin", true));

		// Back asks before leaving.
		guide.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(ctx.getString(R.string.exitMessage), dialogMessage());
	}

	@Test
	public void nearbyAndOtherBranchListsOpenTheShopAndTheMobileBuyListLoads() throws Exception {
		openSession();
		final VendorNearListActivity near = Robolectric.buildActivity(VendorNearListActivity.class).setup().get();
		waitFor(() -> !near.isRequesting && near.loadingLayout.getVisibility() == View.GONE);
		assertEquals(7, rows(near.listView));
		Shop first = near.shops.get(0);
		near.listView.performItemClick(null, near.listView.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(near).getNextStartedActivity();
		assertEquals(VendorDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(first.getShopid(), detail.getStringExtra("id"));
		// the menu's categories (then their 全部) filter the list
		near.menuButton.performClick();
		ListView categories = (ListView) near.selectPopView.findViewById(R.id.first_list);
		shadowOf(categories).performItemClick(3);
		shadowOf((ListView) near.selectPopView.findViewById(R.id.sub_list)).performItemClick(0);
		waitFor(() -> !near.isRequesting && near.shops.size() == 1);
		assertEquals("欢乐KTV", near.shops.get(0).getShopname());
		// a picked sub-category lists its shops: 美食 > 烤鸭, then 美食 > 全部
		near.menuButton.performClick();
		shadowOf(categories).performItemClick(1);
		shadowOf((ListView) near.selectPopView.findViewById(R.id.sub_list)).performItemClick(2);
		waitFor(() -> !near.isRequesting && near.shops.size() == 1 && "前门烤鸭店".equals(near.shops.get(0).getShopname()));
		near.menuButton.performClick();
		shadowOf(categories).performItemClick(1);
		shadowOf((ListView) near.selectPopView.findViewById(R.id.sub_list)).performItemClick(0);
		waitFor(() -> !near.isRequesting && near.shops.size() == 3);

		// a cinema of a chain lists its other branch; a shop without branches says so
		final OtherShopListActivity others = Robolectric.buildActivity(OtherShopListActivity.class,
				new Intent(ctx, OtherShopListActivity.class).putExtra("shop_id", "1004").putExtra("num", 2)).setup().get();
		waitFor(() -> others.loadingLayout.getVisibility() == View.GONE);
		ListView list = (ListView) others.findViewById(R.id.shop_list);
		assertEquals(1, rows(list));
		list.performItemClick(null, 0, 0);
		assertEquals("1005", shadowOf(others).getNextStartedActivity().getStringExtra("id"));
		others.findViewById(R.id.back_image).performClick();
		assertTrue(others.isFinishing());
		final OtherShopListActivity none = Robolectric.buildActivity(OtherShopListActivity.class,
				new Intent(ctx, OtherShopListActivity.class).putExtra("shop_id", "1001")).setup().get();
		waitFor(() -> none.emptyLayout.getVisibility() == View.VISIBLE);

		final MobileBuyListActivity mobile = Robolectric.buildActivity(MobileBuyListActivity.class).setup().get();
		waitFor(() -> !mobile.loadStarted);
		assertEquals(View.GONE, mobile.loadingView.getVisibility());
		assertEquals(View.GONE, mobile.headImageContainer.getVisibility());
		assertEquals(7, rows(mobile.vendorListView));
		assertEquals(View.GONE, mobile.noListView.getVisibility());
	}

	@Test
	public void addingAMovieCodeChecksItsPasswordWithTheServer() throws Exception {
		signIn();
		ExCodeEntity entity = new ExCodeEntity();
		entity.setCodeHeader("选择电影券");
		entity.setMaxCount("2");
		final MovieCouponListActivity codes = Robolectric.buildActivity(MovieCouponListActivity.class,
				new Intent(ctx, MovieCouponListActivity.class).putExtra("excodeentity", entity)).setup().get();
		assertEquals(View.VISIBLE, codes.findViewById(R.id.useinfo).getVisibility());
		codes.findViewById(R.id.add).performClick();
		ShadowActivity.IntentForResult add = shadowOf(codes).getNextStartedActivityForResult();
		assertEquals(MovieCouponAddActivity.class.getName(), add.intent.getComponent().getClassName());
		assertEquals(MovieCouponListActivity.REQUEST_COUPON_DETAIL, add.requestCode);

		final MovieCouponAddActivity adding = Robolectric.buildActivity(MovieCouponAddActivity.class, add.intent).setup().get();
		((EditText) adding.findViewById(R.id.code_input)).setText("EX20261001");
		((EditText) adding.findViewById(R.id.password_input)).setText("0000");
		adding.findViewById(R.id.submit).performClick();
		waitFor(() -> "兑换码或密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(adding.isFinishing());

		((EditText) adding.findViewById(R.id.password_input)).setText("8866");
		adding.findViewById(R.id.submit).performClick();
		waitFor(() -> adding.isFinishing());
		assertEquals(1000, shadowOf(adding).getResultCode());

		// Back on the list the activated code shows; ticking it and going back hands it to the order.
		waitFor(() -> !codes.requesting);
		assertEquals(0, rows(codes.listView));
		shadowOf(codes).receiveResult(add.intent, 1000, null);
		waitFor(() -> !codes.requesting && rows(codes.listView) == 1);
		View row = codes.adapter.getView(0, null, codes.listView);
		assertEquals("EX20261001", ((TextView) row.findViewById(R.id.code_text)).getText().toString());
		codes.listView.performItemClick(row, codes.listView.getHeaderViewsCount(), 0);
		MovieCouponDetailActivity detail = Robolectric.buildActivity(MovieCouponDetailActivity.class,
				shadowOf(codes).getNextStartedActivityForResult().intent).setup().get();
		assertEquals("EX20261001", ((TextView) detail.findViewById(R.id.code_text)).getText().toString());
		row.findViewById(R.id.code_check).performClick();
		codes.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(1025, shadowOf(codes).getResultCode());
		assertEquals("EX20261001", shadowOf(codes).getResultIntent().getStringExtra("moviecodes"));
	}
}
