package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.code.EmbedWebActivity;
import com.elreza.code.ResultActivity;
import com.elreza.code.ScanActivity;
import com.elreza.wxapi.WXPayEntryActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pay at a shop and scan (I1, I2, I3, I4, I7, I8): the bill form of a shop paid by the balance, WeChat
 * or Alipay, its cash-back rules, its order cancelled when the form is left unpaid, a voucher picked
 * for the bill, and what a scanned code opens.
 */
public class ShopPayJobsTest extends JobTestBase {

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** An intent started over the page on top, as Android routes it: a singleTop page takes it, else a new page opens. */
	private static Activity deliver(ActivityController<? extends Activity> top, Intent intent) throws Exception {
		Activity page = top.get();
		if (intent.getComponent().getClassName().equals(page.getClass().getName())
				&& page.getPackageManager().getActivityInfo(intent.getComponent(), 0).launchMode == ActivityInfo.LAUNCH_SINGLE_TOP) {
			top.newIntent(intent);
			return page;
		}
		return open(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
	}

	/** The bill form of 老北京炸酱面馆 (8% cash-back) as the shop page or its QR code opens it. */
	private YouhuiMaidanActivity bill() throws Exception {
		final YouhuiMaidanActivity bill = open(YouhuiMaidanActivity.class,
				new Intent(ctx, YouhuiMaidanActivity.class).putExtra("shop_id", "1001"));
		waitFor(() -> bill.findViewById(R.id.scroll_view).isShown());
		return bill;
	}

	/** The bill form with the amount typed in, none of it left out of the discount. */
	private YouhuiMaidanActivity bill(String price) throws Exception {
		YouhuiMaidanActivity bill = bill();
		type(bill, R.id.price_input, price);
		type(bill, R.id.except_price_input, "0");
		return bill;
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** The cash-back balance the server reports for the signed-in user. */
	private String cashBack() throws Exception {
		return WowoApi.getInstance().prepareOrder(ctx, "1001", "").getBusiness().getRebatebalance();
	}

	@Test
	public void billIsPaidWithTheCashBackBalance() throws Exception {
		signIn();
		YouhuiMaidanActivity bill = bill();
		assertEquals("老北京炸酱面馆", text(bill, R.id.shop_name));
		type(bill, R.id.price_input, "100");
		type(bill, R.id.except_price_input, "20");
		assertTrue(text(bill, R.id.rebate_amount).endsWith("6.4"));
		bill.findViewById(R.id.submit_button).performClick();
		// paid from the balance, then 8% of the 80 that counts comes back; the bill's result page opens
		WXPayEntryActivity result = open(WXPayEntryActivity.class, next(bill));
		assertEquals("老北京炸酱面馆", text(result, R.id.yhmd_shop));
		// a bill has no coupons to load
		assertFalse(result.findViewById(R.id.progress_bar).isShown());
		assertEquals("406.40", cashBack());
	}

	@Test
	public void billPaidByWeChatOpensItsResultPageAndThePayment() throws Exception {
		signIn();
		final YouhuiMaidanActivity bill = bill("600");
		// more than the balance (500): WeChat, below Alipay, is asked for the rest the screen shows
		((RadioGroup) bill.findViewById(R.id.pay_method_group)).getChildAt(2).performClick();
		assertTrue(text(bill, R.id.pay_amount).endsWith("100"));
		bill.findViewById(R.id.submit_button).performClick();
		ActivityController<WXPayEntryActivity> page = Robolectric.buildActivity(WXPayEntryActivity.class, next(bill)).setup();
		WXPayEntryActivity result = page.get();
		// the bill's result page waits for WeChat's answer
		assertEquals(result.getString(R.string.phonebill_pay_title), text(result, R.id.title));
		assertEquals("100", bill.orderResponse.getBusiness().getTotalpayment());
		assertEquals("500", cashBack());
		// WeChat answers cancelled: the bill screen tells so, and the page that waited closes
		Intent answer = next(bill);
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		assertEquals(result, deliver(page, answer));
		waitFor(() -> bill.getString(R.string.help_message).equals(dialogMessage()));
		assertTrue(result.isFinishing());
	}

	@Test
	public void billPaidByWeChatShowsTheBillOnThePageThatWaited() throws Exception {
		signIn();
		YouhuiMaidanActivity bill = bill("600");
		((RadioGroup) bill.findViewById(R.id.pay_method_group)).getChildAt(2).performClick();
		com.tencent.mm.sdk.openapi.WXAPIFactory.answerNextPayAsPaid();
		bill.findViewById(R.id.submit_button).performClick();
		ActivityController<WXPayEntryActivity> page = Robolectric.buildActivity(WXPayEntryActivity.class, next(bill)).setup();
		// WeChat's answer reaches the page the user sees, which shows the bill, each row named
		Activity seen = deliver(page, next(bill));
		assertEquals(page.get(), seen);
		waitFor(() -> "商家：老北京炸酱面馆".equals(row(seen, R.id.yhmd_shop)));
		assertTrue(seen.findViewById(R.id.yhmd_price).isShown());
		assertEquals("消费总额：¥600", row(seen, R.id.yhmd_price));
		assertEquals("不参与优惠金额：¥0", row(seen, R.id.yhmd_except_price));
		assertEquals("在线支付：¥100", row(seen, R.id.yhmd_need_pay));
		assertEquals("本单返现：¥48", row(seen, R.id.yhmd_fanxian));
		assertEquals("支付成功后返现¥48存入账户余额", text(seen, R.id.phone_refund_tip));
	}

	@Test
	public void billPaidAgainAfterWeChatWasCancelledAsksForWhatTheScreenShows() throws Exception {
		signIn();
		final YouhuiMaidanActivity bill = bill("600");
		((RadioGroup) bill.findViewById(R.id.pay_method_group)).getChildAt(2).performClick();
		bill.findViewById(R.id.submit_button).performClick();
		deliver(Robolectric.buildActivity(WXPayEntryActivity.class, next(bill)).setup(), next(bill));
		waitFor(() -> bill.getString(R.string.help_message).equals(dialogMessage()));
		confirmLatestDialog();
		// the bill left unpaid holds no balance: WeChat is asked again for the ¥100 the screen shows
		bill.findViewById(R.id.submit_button).performClick();
		next(bill);
		assertEquals("100", bill.orderResponse.getBusiness().getTotalpayment());
		assertTrue(server.notifyPaid(bill.orderResponse.getBusiness().getOrderid()));
		assertEquals("48", cashBack());
	}

	@Test
	public void billPaidByAlipayOpensItsResultPage() throws Exception {
		signIn();
		YouhuiMaidanActivity bill = bill("600");
		// Alipay, the first way offered, is ticked; it answers paid
		com.alipay.sdk.app.PayTask.answerNextPayAsPaid();
		bill.findViewById(R.id.submit_button).performClick();
		Intent result = next(bill);
		assertEquals(YouhuiMaidanActivity.CATEGORY_YHMD, result.getStringExtra("category"));
		assertEquals("100", result.getStringExtra(YouhuiMaidanActivity.EXTRA_NEED_PAY));
		WXPayEntryActivity page = open(WXPayEntryActivity.class, result);
		assertEquals("不参与优惠金额：¥0", row(page, R.id.yhmd_except_price));
		assertEquals("支付成功后返现¥48存入账户余额", text(page, R.id.phone_refund_tip));
	}

	@Test
	public void leavingTheBillCancelsItsUnpaidOrderAndKeepsAPaidOne() throws Exception {
		signIn();
		YouhuiMaidanActivity paid = bill("100");
		paid.findViewById(R.id.submit_button).performClick();
		next(paid);
		paid.findViewById(R.id.back_button).performClick();

		final YouhuiMaidanActivity bill = bill("100");
		// cash-back switched off: the balance is not drawn on
		assertEquals("开", text(bill, R.id.switch_on_label));
		tap(bill.findViewById(R.id.switch_body));
		assertTrue(bill.findViewById(R.id.switch_off_label).isShown());
		assertEquals("关", text(bill, R.id.switch_off_label));
		bill.findViewById(R.id.submit_button).performClick();
		waitFor(() -> bill.orderResponse != null);
		assertEquals("408", cashBack());
		final String id = bill.orderResponse.getBusiness().getOrderid();
		bill.findViewById(R.id.back_button).performClick();
		waitFor(() -> "订单不存在".equals(WowoApi.getInstance().getCashBackDetail(ctx, id, "").getTxt()));
		assertEquals("408", cashBack());
	}

	@Test
	public void cashBackRulesShowTheShopsRates() throws Exception {
		signIn();
		YouhuiMaidanActivity bill = bill();
		bill.findViewById(R.id.rebate_rate).performClick();
		Intent rules = next(bill);
		assertEquals(MaidanFanIntroActivity.class.getName(), rules.getComponent().getClassName());
		MaidanFanIntroActivity intro = open(MaidanFanIntroActivity.class, rules);
		assertEquals("老北京炸酱面馆", text(intro, R.id.shop_name_text));
		assertEquals("买单后按比例返现到账户余额", text(intro, R.id.rebate_explain_text));
		intro.findViewById(R.id.close_button).performClick();
		assertTrue(intro.isFinishing());
	}

	@Test
	public void voucherPickedForTheBillLowersWhatIsCharged() throws Exception {
		signIn();
		YouhuiMaidanActivity bill = bill("100");
		bill.findViewById(R.id.voucher_layout).performClick();
		Intent pick = next(bill);
		assertEquals(CouponSkipActivity.class.getName(), pick.getComponent().getClassName());
		final CouponSkipActivity coupons = open(CouponSkipActivity.class, pick);
		final ListView list = (ListView) coupons.findViewById(R.id.coupon_skip_list);
		waitFor(() -> rows(list) == 1);
		list.performItemClick(null, 0, 0);
		assertEquals(110, shadowOf(coupons).getResultCode());
		shadowOf(bill).receiveResult(pick, 110, shadowOf(coupons).getResultIntent());
		assertTrue(text(bill, R.id.voucher_text).endsWith("10"));
		bill.findViewById(R.id.submit_button).performClick();
		waitFor(() -> "418".equals(cashBack())); // 500 - (100 - 10) + 8% of 100
	}

	@Test
	public void scannedShopCodeOpensItsBillAndOtherLinksTheResult() throws Exception {
		ScanActivity scan = open(ScanActivity.class, new Intent(ctx, ScanActivity.class).putExtra("lo", "373"));
		decoded(scan, "http://m.55tuan.com/s?t=rcode&v=shop1001");
		Intent bill = next(scan);
		assertEquals(YouhuiMaidanActivity.class.getName(), bill.getComponent().getClassName());
		assertEquals("1001", bill.getStringExtra("shop_id"));

		decoded(scan, "http://example.org/page");
		Intent result = next(scan);
		assertEquals(ResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(2002, result.getIntExtra("type", 0));
		assertTrue(scan.isFinishing());
	}

	private static void decoded(ScanActivity scan, String text) {
		Handler handler = ReflectionHelpers.getField(scan, "decodeHandler");
		handler.obtainMessage(1003, new Result(text, null, null, BarcodeFormat.QR_CODE)).sendToTarget();
	}

	@Test
	public void scanResultShowsTheTextAndOpensALink() throws Exception {
		ResultActivity text = open(ResultActivity.class,
				new Intent(ctx, ResultActivity.class).putExtra("type", 2001).putExtra("content", "桌号12"));
		assertEquals("桌号12", text(text, R.id.content));
		assertTrue(!text.findViewById(R.id.open_button).isShown());

		ResultActivity link = open(ResultActivity.class,
				new Intent(ctx, ResultActivity.class).putExtra("type", 2003).putExtra("content", server.base() + "/web/movie"));
		link.findViewById(R.id.open_button).performClick();
		Intent page = next(link);
		assertEquals(EmbedWebActivity.class.getName(), page.getComponent().getClassName());
		assertEquals(server.base() + "/web/movie", page.getStringExtra("url"));
		// a link followed inside the page stays after the screen is paused and resumed
		ActivityController<EmbedWebActivity> web = Robolectric.buildActivity(EmbedWebActivity.class, page).setup();
		WebView view = (WebView) web.get().findViewById(R.id.web_view);
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, server.base() + "/web/help/1");
		web.pause().resume();
		assertEquals(server.base() + "/web/help/1", shadowOf(view).getLastLoadedUrl());
	}
}
