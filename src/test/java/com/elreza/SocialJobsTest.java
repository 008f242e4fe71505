package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.blog.sina.ShareActivity;
import com.elreza.createorder.MyWaitingActivity;
import com.elreza.entity.Comment;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Queue;
import com.elreza.entity.Shop;
import com.elreza.mywowo.NoGbidActivity;
import com.elreza.paihao.QueueDetailActivity;
import com.elreza.paihao.QueueListActivity;
import com.elreza.view.CRatingBar;
import com.elreza.view.ShareDialog;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Favourites whose deal is gone (O2), rating a paid shop bill and its success page (O4, O6),
 * remote queueing (Q1–Q3) and the in-app browser (S3), against the server replacement.
 */
public class SocialJobsTest extends JobTestBase {
	private static Intent next(Activity a, Class<?> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	private static <T extends Activity> T open(Class<T> screen, Intent intent) {
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** Taps the list's first data row as the user does. */
	private static void tapFirstRow(ListView list) {
		int pos = list.getHeaderViewsCount();
		list.performItemClick(null, pos, pos);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aLiveFavouriteOpensTheDealAndAnEndedOneItsPageInTheWebView() throws Exception {
		signIn();
		favourite("3102");
		FavoriteActivity favourites = open(FavoriteActivity.class, new Intent(ctx, FavoriteActivity.class));
		favourites.findViewById(R.id.rZ).performClick();
		final ListView goods = (ListView) favourites.findViewById(R.id.lI);
		waitFor(() -> rows(goods) == 2);
		tapFirstRow(goods);
		GroupBuyDetail live = next(favourites, GroupbuyDetailActivity.class).getParcelableExtra("info");
		assertEquals("3001", live.getGroupId());

		Thread.sleep(1100);
		int second = goods.getHeaderViewsCount() + 1;
		goods.performItemClick(null, second, second);
		Intent page = next(favourites, NoGbidActivity.class);
		assertEquals(server.base() + "/web/deal/3102", page.getStringExtra("goodsurl"));
		NoGbidActivity activity = open(NoGbidActivity.class, page);
		assertEquals(server.base() + "/web/deal/3102",
				shadowOf((WebView) activity.findViewById(R.id.goods_web_view)).getLastLoadedUrl());
	}

	@Test
	public void aShopBillIsRatedThenTheSuccessPageOffersSharing() throws Exception {
		signIn();
		// a bill to pay with Alipay, which stays unpaid until the provider's notice
		String orderId = WowoApi.getInstance().createOrder(ctx, "1001", "88", "0", "", "0", "2", "", "").getBusiness()
				.getOrderid();
		Intent intent = new Intent(ctx, SubmitCommentForSJMDActivity.class).putExtra("mode", 3).putExtra("orderid", orderId)
				.putExtra("share_shop_name", "老北京炸酱面馆").putExtra("share_cash_back", "2.6");
		SubmitCommentForSJMDActivity rate = open(SubmitCommentForSJMDActivity.class, intent);
		rate.findViewById(R.id.submit_button).performClick();
		assertEquals(rate.getString(R.string.rating_required), text(rate, R.id.single_rating_hint));

		((CRatingBar) rate.findViewById(R.id.single_rating_bar)).setRating(4);
		((EditText) rate.findViewById(R.id.comment_input)).setText("服务周到，上菜快");
		// an order not yet paid is not rated
		rate.findViewById(R.id.submit_button).performClick();
		waitFor(() -> "订单未付款，不能评价".equals(text(rate, R.id.error_hint)));
		assertTrue(server.notifyPaid(orderId));
		rate.findViewById(R.id.submit_button).performClick();
		waitFor(() -> rate.isFinishing());
		Intent success = next(rate, CommentSuccessForSJMDActivity.class);
		assertEquals("4", success.getStringExtra("score"));
		Comment posted = WowoApi.getInstance().getVendorComments(ctx, "1001", "0", "0", "", "", "0").getComments().get(0);
		assertEquals("服务周到，上菜快", posted.getContent());
		assertEquals("4", posted.getScore());

		final CommentSuccessForSJMDActivity page = open(CommentSuccessForSJMDActivity.class, success);
		assertEquals(4f, ((RatingBar) page.findViewById(R.id.rating_bar)).getRating(), 0f);
		assertEquals("老北京炸酱面馆", text(page, R.id.comment_title));
		page.findViewById(R.id.share_button).performClick();
		final ShareDialog share = (ShareDialog) ShadowDialog.getLatestDialog();
		assertTrue(share.isShowing());
		share.findViewById(R.id.share_wx_timeline).performClick();
		waitFor(() -> share.shareResult != null);
		assertEquals("0", share.shareResult.getRet());
		page.findViewById(R.id.close_button).performClick();
		assertTrue(page.isFinishing());
	}

	@Test
	public void nearbyQueueShopsAreListedAfterLocatingAndOpenTheShop() throws Exception {
		openSession();
		QueueListActivity activity = open(QueueListActivity.class, new Intent(ctx, QueueListActivity.class));
		final ListView list = (ListView) activity.findViewById(R.id.queue_list_listview);
		waitFor(() -> rows(list) == 2);
		Shop first = (Shop) list.getAdapter().getItem(list.getHeaderViewsCount());
		tapFirstRow(list);
		Intent detail = next(activity, QueueDetailActivity.class);
		assertEquals(first.getShopId(), ((Shop) detail.getParcelableExtra("shop")).getShopId());
	}

	@Test
	public void aNumberIsTakenForThePartyAfterAnSmsSignIn() throws Exception {
		openSession();
		WowoApi.getInstance().getVerifyCode(ctx, "13800138000", "349");
		assertEquals("0", WowoApi.getInstance().phoneLoginWowo(ctx, "13800138000", server.verifyCode("13800138000"), "349")
				.getRet());
		Shop shop = (Shop) WowoApi.getInstance().getShopQueue(ctx, "1002", "", "110000")
				.getShops().get(0);
		final QueueDetailActivity activity = open(QueueDetailActivity.class,
				new Intent(ctx, QueueDetailActivity.class).putExtra("shop", shop).putExtra("lo", "110000"));
		waitFor(() -> activity.findViewById(R.id.queue_detail_loading).getVisibility() == View.GONE);
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.queue_detail_queue_list)).getChildCount());
		activity.findViewById(R.id.queue_detail_submit).performClick();
		assertEquals("请输入就餐人数", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.queue_detail_people_count)).setText("3");
		activity.findViewById(R.id.queue_detail_submit).performClick();
		waitFor(() -> dialogMessage() != null && dialogMessage().startsWith("取号成功"));
		assertEquals("取号成功，您的号码是B001，前面还有0桌", dialogMessage());
	}

	@Test
	public void myTicketIsListedAndCancelled() throws Exception {
		signIn();
		assertEquals("0", WowoApi.getInstance().getQueueNo(ctx, "北京", "", "1001", "2", "110000").getRcode());
		MyWaitingActivity activity = open(MyWaitingActivity.class,
				new Intent(ctx, MyWaitingActivity.class).putExtra("lo", "110000"));
		final ListView list = (ListView) activity.findViewById(R.id.queueList);
		waitFor(() -> rows(list) == 1);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("A001", ((TextView) row.findViewById(R.id.queue_number)).getText().toString());
		row.findViewById(R.id.queue_cancel).performClick();
		waitFor(() -> "已取消排队".equals(ShadowToast.getTextOfLatestToast()));
		List<Queue> mine = WowoApi.getInstance().getUserQueue(ctx, "", "", "", "372").getQueues();
		assertEquals("1", mine.get(0).getState());
	}

	@Test
	public void theBrowserLoadsThePageWithTheSessionAndOpensAppLinks() throws Exception {
		openSession();
		final InerBrowserActivity activity = open(InerBrowserActivity.class, new Intent(ctx, InerBrowserActivity.class)
				.putExtra("url", server.base() + "/web/activity/1212").putExtra("title", "双十二活动"));
		assertEquals("双十二活动", text(activity, R.id.title_view));
		assertEquals(View.GONE, activity.findViewById(R.id.share_button).getVisibility());
		final WebView web = (WebView) activity.findViewById(R.id.web_view);
		final String expected = server.base() + "/web/activity/1212?wwsid=" + prefs.getString("sessionid", "");
		waitFor(() -> expected.equals(shadowOf(web).getLastLoadedUrl()));

		WebViewClient client = shadowOf(web).getWebViewClient();
		assertTrue(client.shouldOverrideUrlLoading(web, "http://m.dealsite.example/extendurl.aspx?handletype=11&redirect=0"));
		assertEquals("374", next(activity, VendorListActivity.class).getStringExtra("lo"));
	}

	@Test
	public void aDealIsPostedToWeiboAfterSignInAndTheShareLogged() throws Exception {
		signIn();
		GroupBuyDetail deal = new GroupBuyDetail();
		deal.setGroupId("3001");
		System.setProperty("stub.weibo.uid", "20001");
		try {
			final ShareActivity activity = open(ShareActivity.class, new Intent(ctx, ShareActivity.class)
					.putExtra("com.elreza.sharetype", "9996").putExtra("com.elreza.groupbuydetail", deal)
					.putExtra("com.elreza.sinacontent", "老北京炸酱面 两人套餐"));
			waitFor(() -> "认证成功".equals(ShadowToast.getTextOfLatestToast()));
			assertEquals("老北京炸酱面 两人套餐", ((EditText) activity.findViewById(R.id.CONTENT_EDIT)).getText().toString());
			activity.findViewById(R.id.SEND_BUTTON).performClick();
			waitFor(() -> activity.isFinishing());
			assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		} finally {
			System.clearProperty("stub.weibo.uid");
		}
	}

	@Test
	public void commentTabsFilterTheCommentsByRating() throws Exception {
		final GoodsCommentListActivity activity = open(GoodsCommentListActivity.class,
				new Intent(ctx, GoodsCommentListActivity.class).putExtra("goodsid", "3001"));
		waitFor(() -> rows(activity.listView) == 2);
		assertEquals("2人评价", activity.countText.getText().toString());
		activity.tab4.performClick();
		waitFor(() -> !activity.loadingMore && rows(activity.listView) == 0);
		activity.tab2Alt.performClick();
		waitFor(() -> rows(activity.listView) == 2);
		assertTrue(activity.tab2.isSelected());
	}
}
