package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.createorder.ProduceOrderActivity;
import com.elreza.entity.GroupBuyDetail;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The deal page (F5–F15), opened as a message or a type-4 banner ad opens it: the deal id, the
 * city and the page-view source; the page loads the rest from the server replacement.
 */
public class DealDetailJobsTest extends JobTestBase {

	@Before
	public void session() throws Exception {
		openSession();
	}

	private GroupbuyDetailActivity open(String gbid) throws Exception {
		GroupBuyDetail info = new GroupBuyDetail();
		info.setGroupId(gbid);
		Intent intent = new Intent(ctx, GroupbuyDetailActivity.class);
		intent.putExtra("city", "北京");
		intent.putExtra("info", info);
		intent.putExtra("pv_type", 36100);
		final GroupbuyDetailActivity deal = Robolectric.buildActivity(GroupbuyDetailActivity.class, intent).setup().get();
		waitFor(() -> deal.detailLoadingProgress.getVisibility() == View.GONE);
		return deal;
	}

	private static String text(android.app.Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static Intent next(android.app.Activity a, Class<?> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void dealPageShowsPriceSalesRemindersAndShop() throws Exception {
		GroupbuyDetailActivity deal = open("3003");
		assertEquals("火锅100元代金券", text(deal, R.id.title));
		assertEquals("\uffe580", text(deal, R.id.price));
		assertTrue(text(deal, R.id.sold_count).startsWith("1024"));
		assertEquals(2, ((android.view.ViewGroup) deal.findViewById(R.id.reminder_list)).getChildCount());
		assertEquals(View.VISIBLE, deal.findViewById(R.id.price_table_layout).getVisibility());
		assertEquals("立即抢购", deal.buyButton.getText().toString());
		assertTrue(text(deal, R.id.shop_count).contains("2"));
		assertTrue(text(deal, R.id.vendor_name).length() > 0);
	}

	@Test
	public void aDealTheServerNoLongerHasShowsItIsUnavailable() throws Exception {
		final GroupbuyDetailActivity deal = open("3999");
		assertEquals(View.GONE, deal.contentLayout.getVisibility());
		assertEquals(ctx.getString(R.string.goods_unavailable), deal.detailLoadingText.getText().toString());
	}

	@Test
	public void graphicDetailLoadsTheDealPageOverTheDetail() throws Exception {
		final GroupbuyDetailActivity deal = open("3001");
		deal.findViewById(R.id.nav_layout).performClick();
		assertEquals(View.VISIBLE, deal.secondLayer.getVisibility());
		waitFor(() -> deal.secondProgress.getVisibility() == View.GONE);
		assertEquals(View.GONE, deal.reloadText.getVisibility());
		assertEquals(server.base() + "/web/deal/3001", shadowOf(deal.webView).getLastLoadedUrl());
		deal.onKeyDown(android.view.KeyEvent.KEYCODE_BACK, null);
		assertEquals(View.GONE, deal.secondLayer.getVisibility());
	}

	@Test
	public void commentsShowOnThePageAndOpenTheFullList() throws Exception {
		final GroupbuyDetailActivity deal = open("3001");
		waitFor(() -> deal.commentAdapter != null);
		assertEquals(2, deal.commentAdapter.getCount());
		deal.commentMoreText.performClick();
		Intent all = next(deal, GoodsCommentListActivity.class);
		assertEquals("3001", all.getStringExtra("goodsid"));
		final GoodsCommentListActivity list = Robolectric.buildActivity(GoodsCommentListActivity.class, all).setup().get();
		waitFor(() -> rows(list.listView) == 2);
		String shown = shownText(list.listView);
		assertTrue(shown, shown.contains("味道不错，排队有点久。") && !shown.contains("去评价"));
	}

	@Test
	public void sameShopAndRecommendedDealsOpenTheirPages() throws Exception {
		final GroupbuyDetailActivity deal = open("3001");
		assertEquals(2, deal.tcgbList.getChildCount());
		deal.tcgbList.getChildAt(0).performClick();
		Intent same = next(deal, GroupbuyDetailActivity.class);
		String other = ((GroupBuyDetail) same.getParcelableExtra("info")).getGroupId();
		assertTrue(other, "3003".equals(other) || "3008".equals(other));

		waitFor(() -> deal.relatedAdapter != null);
		assertTrue(deal.relatedAdapter.getCount() > 0);
		View row = deal.relatedAdapter.getView(0, null, deal.relatedList);
		row.findViewById(R.id.title_container).performClick();
		Intent related = next(deal, GroupbuyDetailActivity.class);
		assertEquals(((GroupBuyDetail) deal.relatedAdapter.getItem(0)).getGroupId(),
				((GroupBuyDetail) related.getParcelableExtra("info")).getGroupId());
	}

	@Test
	public void favouriteAsksForLoginThenAddsTheDeal() throws Exception {
		final GroupbuyDetailActivity deal = open("3013");
		deal.favoriteButton.performClick();
		Intent login = next(deal, LoginRegActivity.class);
		assertEquals("collect", login.getStringExtra("enter"));
		final LoginRegActivity lisi = Robolectric.buildActivity(LoginRegActivity.class, login).setup().get();
		((EditText) lisi.findViewById(R.id.login_username)).setText("13900139000");
		((EditText) lisi.findViewById(R.id.login_password)).setText("abc123");
		lisi.findViewById(R.id.login_button).performClick();
		waitFor(() -> lisi.isFinishing());

		shadowOf(deal).receiveResult(login, shadowOf(lisi).getResultCode(), null);
		waitFor(() -> deal.favoriteButton.getVisibility() == View.VISIBLE);
		assertEquals(ctx.getString(R.string.favorite_added), ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.ic_favorite_on, shadowOf(deal.favoriteButton.getDrawable()).getCreatedFromResId());
		assertEquals("3013", WowoApi.getInstance().getFavoriteShopId(ctx, "").getGoodsIds());
	}

	@Test
	public void sharingToWeChatIsLoggedWithTheServer() throws Exception {
		signIn();
		final GroupbuyDetailActivity deal = open("3001");
		deal.shareButton.performClick();
		assertTrue(deal.shareDialog.isShowing());
		deal.shareDialog.findViewById(R.id.share_wx_timeline).performClick();
		waitFor(() -> deal.shareDialog.shareResult != null);
		assertEquals("0", deal.shareDialog.shareResult.getRet());
	}

	@Test
	public void shopPhoneListAndCopyingTheShop() throws Exception {
		GroupbuyDetailActivity deal = open("3001");
		deal.findViewById(R.id.vendor_phone).performClick();
		assertNotNull(ShadowDialog.getLatestDialog());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		deal.onContextItemSelected(new RoboMenuItem(0));
		ClipboardManager clip = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("老北京炸酱面馆东城区王府井大街88号010-65120001", clip.getText().toString());
	}

	@Test
	public void shopPhoneRowShowsTheShopsNumber() throws Exception {
		GroupbuyDetailActivity deal = open("3001");
		assertEquals("010-65120001\n", shownText(deal.findViewById(R.id.phone_container)));
	}

	@Test
	public void dealPhotosOpenTheAlbum() throws Exception {
		GroupbuyDetailActivity deal = open("3001");
		deal.thumbImage1.performClick();
		Intent photos = next(deal, PhotosActivity.class);
		assertEquals("3001", photos.getStringExtra("id"));
		final PhotosActivity album = Robolectric.buildActivity(PhotosActivity.class, photos).setup().get();
		waitFor(() -> album.photoAdapter != null);
		assertEquals(2, album.thumbs.size());
	}

	@Test
	public void shopsOfTheDealAndOneShopOpen() throws Exception {
		GroupbuyDetailActivity deal = open("3003");
		deal.findViewById(R.id.shops_layout).performClick();
		Intent shops = next(deal, VendorListActivity.class);
		final VendorListActivity list = Robolectric.buildActivity(VendorListActivity.class, shops).setup().get();
		waitFor(() -> list.loadingView.getVisibility() == View.GONE && !list.busy);
		assertEquals(2, list.shops.size());
		assertEquals("老北京炸酱面馆西单火锅城", list.shops.get(0).getShopname() + list.shops.get(1).getShopname());
		deal.findViewById(R.id.vendor_layout).performClick();
		assertTrue(next(deal, VendorDetailActivity.class).getStringExtra("id").length() > 0);
	}

	@Test
	public void linkInTheDealTextOpensInTheBrowser() throws Exception {
		GroupbuyDetailActivity deal = open("3001");
		assertEquals("周末到店再送小菜一份", text(deal, R.id.slogan_text));
		deal.findViewById(R.id.slogan_layout).performClick();
		assertEquals(server.base() + "/web/activity/3001", next(deal, InerBrowserActivity.class).getStringExtra("url"));
	}

	@Test
	public void buyingGoesToLoginWebCheckoutOrTheOrderForm() throws Exception {
		GroupbuyDetailActivity guest = open("3001");
		guest.buyButton.performClick();
		assertEquals("buy", next(guest, LoginRegActivity.class).getStringExtra("enter"));

		signIn();
		GroupbuyDetailActivity deal = open("3001");
		deal.buyButton.performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(server.base() + "/web/buy/3001", next(deal, BuyActivity.class).getStringExtra("buyurl"));

		GroupbuyDetailActivity goods = open("3009");
		goods.buyButton.performClick();
		assertNotNull(next(goods, ProduceOrderActivity.class).getExtras().getParcelable("transferorder_zx"));
	}
}
