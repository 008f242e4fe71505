package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import api.WowoApi;

import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.elreza.entity.Vendor;
import com.elreza.map2.VendorsMapActivity;
import com.elreza.view.ShareDialog;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Shops (D1–D12) and their maps (E2, E4): the shop list as "all shops" opens it, the shop page as
 * a list row opens it (id and source), and the screens the shop page starts, against the server.
 */
public class ShopJobsTest extends JobTestBase {

	@Before
	public void session() throws Exception {
		openSession();
	}

	private static Intent next(Activity a, Class<?> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private VendorListActivity list() throws Exception {
		Intent intent = new Intent(ctx, VendorListActivity.class);
		intent.putExtra("lo", 301);
		final VendorListActivity activity = Robolectric.buildActivity(VendorListActivity.class, intent).setup().get();
		waitFor(() -> activity.loadingView.getVisibility() == View.GONE && !activity.busy);
		return activity;
	}

	private VendorDetailActivity shop(String id) throws Exception {
		Intent intent = new Intent(ctx, VendorDetailActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("lo", 301);
		final VendorDetailActivity activity = Robolectric.buildActivity(VendorDetailActivity.class, intent).setup().get();
		waitFor(() -> activity.scrollView.getVisibility() == View.VISIBLE || activity.errorLayout.getVisibility() == View.VISIBLE);
		return activity;
	}

	/** The shop page's "more" menu, then one of its entries. */
	private static void report(VendorDetailActivity activity, int entry) {
		activity.moreCommentsText.performClick();
		assertTrue(activity.alertDialog.isShowing());
		activity.alertDialog.findViewById(entry).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	@Test
	public void shopListSortsByPriceAndOpensAShop() throws Exception {
		VendorListActivity activity = list();
		assertEquals(7, activity.shops.size());
		activity.sortRow.performClick();
		assertEquals(View.VISIBLE, activity.selectPopView.getVisibility());
		ListView sorts = (ListView) activity.selectPopView.findViewById(R.id.sub_list);
		shadowOf(sorts).performItemClick(2);
		final VendorListActivity a = activity;
		waitFor(() -> !a.busy && a.shops.size() == 7 && "老北京炸酱面馆".equals(a.shops.get(0).getShopname()));
		assertEquals("朝阳国际影城", activity.shops.get(1).getShopname());

		Thread.sleep(1100);
		int header = activity.listView.getHeaderViewsCount();
		View first = activity.listView.getAdapter().getView(header, null, activity.listView);
		assertEquals("返8%", ((TextView) first.findViewById(R.id.rebate_label)).getText().toString());
		shadowOf(activity.listView).performItemClick(header + 1);
		assertEquals(activity.shops.get(1).getShopid(), next(activity, VendorDetailActivity.class).getStringExtra("id"));
	}

	@Test
	public void theCategoryRowOpensTheCategoriesAndASecondVisitKeepsFiveSorts() throws Exception {
		list();
		final VendorListActivity activity = list();
		((View) activity.channelText.getParent()).performClick();
		assertEquals(2, activity.selectPopView.type);
		ListView categories = (ListView) activity.selectPopView.findViewById(R.id.first_list);
		shadowOf(categories).performItemClick(3);
		shadowOf((ListView) activity.selectPopView.findViewById(R.id.sub_list)).performItemClick(0);
		waitFor(() -> !activity.busy && activity.shops.size() == 1);
		assertEquals("欢乐KTV", activity.shops.get(0).getShopname());
		assertEquals("休闲娱乐", activity.channelText.getText().toString());

		activity.lastClickTime = 0;
		activity.sortRow.performClick();
		assertEquals(5, rows((ListView) activity.selectPopView.findViewById(R.id.sub_list)));
	}

	@Test
	public void theListScreenLocatesTheUser() throws Exception {
		prefs.edit().remove("lon_lat").commit();
		list();
		waitFor(() -> prefs.contains("lon_lat"));
		assertEquals("116.3975,39.9087", prefs.getString("lon_lat", ""));
	}

	@Test
	public void shopPageShowsTheShopsFacts() throws Exception {
		VendorDetailActivity activity = shop("1001");
		assertEquals("老北京炸酱面馆", activity.shopNameText.getText().toString());
		assertEquals("8%", activity.rebateValueText.getText().toString());
		assertEquals("东城区王府井大街88号", activity.addressText.getText().toString());
		assertEquals(View.VISIBLE, activity.worktimeLayout.getVisibility());
		assertEquals("1", activity.photoCountText.getText().toString());
	}

	@Test
	public void anUnknownShopShowsTheServersText() throws Exception {
		VendorDetailActivity activity = shop("9999");
		assertEquals(View.VISIBLE, activity.errorLayout.getVisibility());
		assertEquals("商家不存在", activity.errorText.getText().toString());
	}

	@Test
	public void callingShowsTheShopsPhone() throws Exception {
		VendorDetailActivity activity = shop("1001");
		// the phone control, beside its label 电话
		TextView label = (TextView) ((ViewGroup) activity.dtArrow.getParent()).getChildAt(0);
		assertEquals("电话", label.getText().toString());
		tap(activity.dtArrow);
		TextView phone = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.timedDialogMessage);
		assertEquals("010-65120001", phone.getText().toString());
	}

	@Test
	public void theAddressOpensTheShopOnTheMapWhichPlansARoute() throws Exception {
		VendorDetailActivity activity = shop("1001");
		activity.addressRow.performClick();
		Intent intent = next(activity, VendorsMapActivity.class);
		assertEquals("老北京炸酱面馆", intent.getStringExtra("vendorname"));

		final VendorsMapActivity map = open(VendorsMapActivity.class, intent);
		final ListView cards = (ListView) map.findViewById(R.id.vendor_list);
		MapView view = (MapView) map.findViewById(R.id.map_view);
		Point p = view.getMap().getProjection().toScreenLocation(new LatLng(39.9135, 116.4106));
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
		waitFor(() -> cards.getVisibility() == View.VISIBLE);
		assertEquals(1, cards.getAdapter().getCount());
		waitFor(() -> prefs.contains("lon_lat"));
		shadowOf(cards).performItemClick(0);
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(ctx.getString(R.string.route_no_result), ShadowToast.getTextOfLatestToast());
		// a second tap on the card, past the list's one-second guard against double taps, asks again
		int shown = ShadowToast.shownToastCount();
		Thread.sleep(1100);
		shadowOf(cards).performItemClick(0);
		waitFor(() -> ShadowToast.shownToastCount() > shown);
		assertEquals(ctx.getString(R.string.route_no_result), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void favouriteAsksForLoginThenAddsTheShop() throws Exception {
		VendorDetailActivity guest = shop("1001");
		guest.actionLayout.performClick();
		assertEquals("collect", next(guest, LoginRegActivity.class).getStringExtra("enter"));

		signIn();
		final VendorDetailActivity activity = shop("1001");
		activity.actionLayout.performClick();
		waitFor(() -> activity.favoriteIcon.getVisibility() == View.VISIBLE);
		assertEquals(ctx.getString(R.string.bm), ShadowToast.getTextOfLatestToast());
		assertTrue(WowoApi.getInstance().getFavoriteShopId(ctx, "").getVendorIds().contains("1001"));
	}

	@Test
	public void latestCommentsShowAndOpenAllComments() throws Exception {
		final VendorDetailActivity activity = shop("1001");
		waitFor(() -> activity.commentsLayout.getVisibility() == View.VISIBLE);
		assertEquals(2, activity.commentsListView.getAdapter().getCount());
		assertTrue(shownText(activity.commentsListView).contains("面条筋道，酱香浓郁。"));
		activity.commentsEntry.performClick();
		Intent all = next(activity, GoodsCommentListActivity.class);
		assertEquals("1001", all.getStringExtra("goodsid"));
		assertTrue(all.getBooleanExtra("isVendor", false));
	}

	@Test
	public void thePhotoOpensTheAlbum() throws Exception {
		VendorDetailActivity activity = shop("1001");
		activity.thumbImage.performClick();
		ArrayList<?> imgs = next(activity, PhotosActivity.class).getParcelableArrayListExtra("imgList");
		assertEquals(1, imgs.size());
	}

	@Test
	public void reportingTheShopClosedOrDuplicateSendsThatType() throws Exception {
		final VendorDetailActivity activity = shop("1001");
		report(activity, R.id.closed);
		confirmLatestDialog();
		waitFor(() -> "感谢您的报错，我们将尽快审核修正".equals(ShadowToast.getTextOfLatestToast()));
		report(activity, R.id.duplicate);
		assertEquals("确定该商家重复？", dialogMessage());
		confirmLatestDialog();
		waitFor(() -> server.reports().size() == 2);
		assertEquals("1", server.reports().get(0).get("first"));
		assertEquals("2", server.reports().get(1).get("first"));
	}

	@Test
	public void sharingTheDownloadLinkIsLoggedWithTheServer() throws Exception {
		signIn();
		final VendorDetailActivity activity = shop("1001");
		activity.actionText.performClick();
		final ShareDialog share = activity.activityResultDelegate;
		assertTrue(share.isShowing());
		share.findViewById(R.id.share_wx_timeline).performClick();
		waitFor(() -> share.shareResult != null);
		assertEquals("0", share.shareResult.getRet());
	}

	@Test
	public void payingTheBillOpensTheDiscountScreenForThisShop() throws Exception {
		VendorDetailActivity activity = shop("1001");
		assertEquals("买单", activity.addressButton.getText().toString());
		activity.addressButton.performClick();
		assertEquals("1001", next(activity, YouhuiMaidanActivity.class).getStringExtra("shop_id"));
		assertEquals("买单", activity.reserveButton.getText().toString());
		activity.reserveButton.performClick();
		assertEquals("1001", next(activity, YouhuiMaidanActivity.class).getStringExtra("shop_id"));
		assertEquals("首页", activity.buyButton.getText().toString());
		activity.buyButton.performClick();
		next(activity, TabMainActivity.class);
	}

	@Test
	public void wrongPhoneIsReportedInTheForm() throws Exception {
		VendorDetailActivity activity = shop("1001");
		report(activity, R.id.info_error);
		Intent intent = next(activity, VendorInfoErroActivity.class);
		assertEquals("1001", intent.getStringExtra("vendorid"));

		final VendorInfoErroActivity form = open(VendorInfoErroActivity.class, intent);
		form.phoneCheckBox.setChecked(true);
		form.phoneEdit.setText("010-65129999");
		form.submitButton.performClick();
		waitFor(() -> form.isFinishing());
		assertEquals("感谢您的报错，我们将尽快审核修正", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void wrongLocationIsReportedByMovingTheMap() throws Exception {
		VendorDetailActivity activity = shop("1001");
		report(activity, R.id.location_error);
		Intent intent = next(activity, VendorLocErrActivity.class);
		assertEquals("1001", ((Vendor) intent.getParcelableExtra("vendor")).getVendorId());

		final VendorLocErrActivity map = open(VendorLocErrActivity.class, intent);
		waitFor(() -> map.mapLoaded);
		MapView view = (MapView) map.findViewById(R.id.map_view);
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 160, 140, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 160, 140, 0));
		assertEquals(View.VISIBLE, map.actionButton.getVisibility());
		map.actionButton.performClick();
		waitFor(() -> map.isFinishing());
		assertEquals("感谢您的报错，我们将尽快审核修正", ShadowToast.getTextOfLatestToast());
	}
}
