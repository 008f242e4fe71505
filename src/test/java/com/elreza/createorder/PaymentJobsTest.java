package com.elreza.createorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import api.WowoApi;

import com.alipay.sdk.app.PayTask;
import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.VouchersActivity;
import com.elreza.alipay.AlipayFailedActivity;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.myaccount.PasswordWebViewActivity;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Payment (H2–H10): the pay page opened as app.payment.PayResultHandler opens it for an order the
 * server placed, the screens it and the payment helpers open, and the pages nothing in the app
 * reaches any more (H10), started with the extras their neighbours build.
 */
public class PaymentJobsTest extends JobTestBase {
	private PlaceOrderResponse order;
	private TransferGoodsInfo goods;

	/** Places an order of the deal as the order form does and builds what the form hands on. */
	private void place(String gbid, int count) throws Exception {
		order = WowoApi.getInstance().placeOrder(ctx, "", gbid, "", "" + count, "", "0", "36100", false, "北京", "", "",
				"", "", "", null, "", "");
		assertEquals("0", order.getRet());
		goods = new TransferGoodsInfo();
		goods.setFromCity(titleOf(gbid));
		goods.setFromAddress(gbid.equals("3002") ? "298" : "39");
		goods.setToAddress(gbid);
		goods.setOrderId(gbid);
		goods.setNote("36100");
	}

	/** The user's balance, as the server's next order answers it. */
	private String balance() throws Exception {
		return WowoApi.getInstance().placeOrder(ctx, "", "3001", "", "1", "", "0", "", false, "", "", "", "", "", "", null,
				"", "").getBalance();
	}

	private static String titleOf(String gbid) {
		return gbid.equals("3002") ? "烤鸭四人餐" : "炸酱面双人套餐";
	}

	private CommonPayActivity payPage() {
		Intent intent = new Intent(ctx, CommonPayActivity.class).putExtra("placeorderinfo", order)
				.putExtra("goodsinfo", goods).putExtra("algorithm", "");
		return Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();
	}

	/** Ticks the pay channel whose label holds the word. */
	private static void choose(Activity page, int group, String word) {
		ViewGroup radios = (ViewGroup) page.findViewById(group);
		for (int i = 0; i < radios.getChildCount(); i++) {
			View v = radios.getChildAt(i);
			if (v instanceof RadioButton && ((RadioButton) v).getText().toString().contains(word)) {
				v.performClick();
				return;
			}
		}
		throw new AssertionError("no pay channel " + word);
	}

	private static Intent started(Activity a, Class<?> screen) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void voucherPickedOnThePayPageLowersWhatIsLeftToPay() throws Exception {
		signIn();
		place("3001", 2);
		CommonPayActivity pay = payPage();
		pay.findViewById(R.id.voucher_layout).performClick();
		Intent open = started(pay, VouchersActivity.class);
		assertEquals(order.getOrderId(), open.getStringExtra("orderid"));
		final VouchersActivity vouchers = Robolectric.buildActivity(VouchersActivity.class, open).setup().get();
		final ListView list = (ListView) vouchers.findViewById(R.id.coupon_list);
		waitFor(() -> rows(list) == 1);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.coupon_container).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(vouchers.isFinishing());
		assertEquals(110, shadowOf(vouchers).getResultCode());
		shadowOf(pay).receiveResult(open, 110, shadowOf(vouchers).getResultIntent());
		assertEquals("已使用10元代金券", ((TextView) pay.findViewById(R.id.coupon_text)).getText().toString());
		assertEquals("您还需支付：68", pay.needToPayText.getText().toString().replace(".00", ""));
		// paid with the balance: the server takes 68 and the voucher is spent
		((CheckBox) pay.findViewById(R.id.balance_check)).setChecked(true);
		BalancePaymentJobTest.payWith(pay, "666666");
		started(pay, WXPayEntryActivity.class);
		assertEquals("432", balance());
		assertEquals(0, WowoApi.getInstance().getPageCoupons(ctx, "", "").getCoupons().size());
	}

	@Test
	public void userWithoutPayPasswordIsSentToThePasswordPage() throws Exception {
		openSession();
		WowoApi.getInstance().bgLogin(ctx);
		assertEquals("0", WowoApi.getInstance().phoneLoginWowo(ctx, "13900139000", "abc123", "349").getRet());
		place("3001", 1);
		CommonPayActivity pay = payPage();
		CheckBox balance = (CheckBox) pay.findViewById(R.id.balance_check);
		balance.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.positive_button).performClick();
		assertFalse(balance.isChecked());
		Intent open = started(pay, PasswordWebViewActivity.class);
		String url = open.getStringExtra("url");
		assertEquals(server.base() + "/web/ClientPayPassword/ChangePayPassword.ashx?session=" + prefs.getString("sessionid", ""), url);
		PasswordWebViewActivity page = Robolectric.buildActivity(PasswordWebViewActivity.class, open).setup().get();
		android.webkit.WebView web = (android.webkit.WebView) page.findViewById(R.id.web_view);
		assertEquals(url, shadowOf(web).getLastLoadedUrl());
		balance.setChecked(true);
		// the password site reports a failure: the page tells why and the pay page drops the balance
		shadowOf(web).getWebViewClient().onPageStarted(web,
				server.base() + "/web/ClientPayPassword/FailurePage.aspx?isOk=0&key=" + prefs.getString("sessionid", "")
						+ "&msg=%E8%AE%BE%E7%BD%AE%E5%A4%B1%E8%B4%A5", null);
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("设置失败", ShadowToast.getTextOfLatestToast());
		assertFalse(balance.isChecked());
	}

	@Test
	public void alipayWebPayOpensTheServersPayPageThatClosesWhenPaid() throws Exception {
		signIn();
		place("3001", 1);
		CommonPayActivity pay = payPage();
		choose(pay, R.id.pay_radio_group, "网页");
		pay.findViewById(R.id.pay_button).performClick();
		Intent open = started(pay, AlipayWebActivity.class);
		assertEquals(server.base() + "/web/pay/" + order.getOrderId(), open.getStringExtra("alipayurl"));
		AlipayWebActivity web = Robolectric.buildActivity(AlipayWebActivity.class, open).setup().get();
		android.webkit.WebView view = (android.webkit.WebView) web.findViewById(R.id.webview);
		assertEquals(server.base() + "/web/pay/" + order.getOrderId(), shadowOf(view).getLastLoadedUrl());
		server.notifyPaid(order.getOrderId());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://checkout.example/continuebuy?wwsid=s1");
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(web.isFinishing());
		assertEquals("s1", prefs.getString("sessionid", ""));
		assertTrue(pay.isFinishing());
	}

	@Test
	public void alipayClientIsAskedToPayAndTheCancelIsShown() throws Exception {
		signIn();
		place("3001", 1);
		shadowOf(ctx.getPackageManager()).installPackage(OrderFormJobsTest.packageInfo("com.eg.android.AlipayGphone"));
		CommonPayActivity pay = payPage();
		choose(pay, R.id.pay_radio_group, "快捷");
		pay.findViewById(R.id.pay_button).performClick();
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertEquals("用户中途取消", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void weChatPayAnsweredPaidShowsTheResultPage() throws Exception {
		signIn();
		place("3001", 1);
		CommonPayActivity pay = payPage();
		choose(pay, R.id.pay_radio_group, "微信");
		WXAPIFactory.answerNextPayAsPaid();
		pay.findViewById(R.id.pay_button).performClick();
		Intent answer = started(pay, WXPayEntryActivity.class);
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals("炸酱面双人套餐", ((TextView) result.findViewById(R.id.order_desc)).getText().toString());
		assertTrue(((TextView) result.findViewById(R.id.price_desc)).getText().toString().endsWith("39"));
		assertFalse(result.isFinishing());
	}

	@Test
	public void resultPageListsTheCodesOfThePaidOrder() throws Exception {
		signIn();
		place("3001", 2);
		PayOrderResponse paid = WowoApi.getInstance().payOrder(ctx, order.getOrderId(), "0", "", "666666", "", "", "", "");
		assertEquals("2", paid.getPayState());
		// the extras app.payment.PayOrderTask hands the result page
		Intent intent = new Intent(ctx, WXPayEntryActivity.class).putExtra("goodsid", "3001")
				.putExtra("isOrderOrCoupons", order.getHasWwq()).putExtra("orderdesc", "炸酱面双人套餐")
				.putExtra("orderid", order.getOrderId()).putExtra("price", "78.0");
		final WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get();
		final ViewGroup codes = (ViewGroup) result.findViewById(R.id.certificate_list);
		waitFor(() -> result.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
		assertEquals(2, codes.getChildCount());
		assertEquals("支付金额:¥78.0", row(result, R.id.price_desc));
		assertEquals("推荐给好友", ((TextView) result.findViewById(R.id.download_button)).getText().toString());
	}

	@Test
	public void alipayFailurePageShowsTheOrderAndClosesThePayPage() throws Exception {
		signIn();
		place("3001", 1);
		CommonPayActivity pay = payPage();
		// as com.elreza.alipay.PayResultHandler opens it when the cashier's answer fails its check
		Intent intent = new Intent(ctx, AlipayFailedActivity.class).putExtra("alipay_failed", "支付失败")
				.putExtra("ordertotalfee", "39").putExtra("orderid", order.getOrderId()).putExtra("title", "炸酱面双人套餐");
		AlipayFailedActivity failed = Robolectric.buildActivity(AlipayFailedActivity.class, intent).setup().get();
		assertEquals("炸酱面双人套餐", ((TextView) failed.findViewById(R.id.title)).getText().toString());
		assertEquals("\uffe539", ((TextView) failed.findViewById(R.id.price)).getText().toString());
		failed.findViewById(R.id.confirm).performClick();
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertTrue(failed.isFinishing());
		assertTrue(pay.isFinishing());
	}

	/** The balance falls short: the server answers what is left to pay. */
	private PayOrderResponse shortOfBalance() throws Exception {
		place("3002", 2);
		PayOrderResponse rest = WowoApi.getInstance().payOrder(ctx, order.getOrderId(), "0", "", "666666", "", "", "", "");
		assertEquals("96", rest.getNeedAmount().replace(".00", ""));
		return rest;
	}

	@Test
	public void restAfterTheBalanceIsPaidOnTheWebAgainstTheCountdown() throws Exception {
		signIn();
		PayOrderResponse rest = shortOfBalance();
		// the extras createorder.PayActionHandler puts (the countdown's milliseconds)
		Intent intent = new Intent(ctx, PayModifyActivity.class).putExtra("shopid", "").putExtra("lo", "")
				.putExtra("moviename", "").putExtra("placeorder", order).putExtra("payinfo", rest)
				.putExtra("lefttime", "900000");
		PayModifyActivity modify = Robolectric.buildActivity(PayModifyActivity.class, intent).setup().get();
		assertEquals("扣除账户余额您还需支付：96", ((TextView) modify.findViewById(R.id.id_usestore_pay_modify_title_text_view))
				.getText().toString().replace(".00", ""));
		assertTrue(((TextView) modify.findViewById(R.id.id_usestore_pay_modify_header_time_text_view)).getText().length() > 0);
		choose(modify, R.id.id_pay_modify_radiogroup, "网页");
		modify.findViewById(R.id.id_common_use_store_pay_nextbutton).performClick();
		Intent web = started(modify, AlipayWebActivity.class);
		assertEquals(server.base() + "/web/pay/" + order.getOrderId(), web.getStringExtra("alipayurl"));
	}

	@Test
	public void groupBuyRestAfterTheBalanceGoesToTheChosenChannel() throws Exception {
		signIn();
		place("3009", 1);
		CommonPayActivity pay = payPage();
		// the page shows 500; meanwhile 456 of it pays two other orders
		PlaceOrderResponse first = order;
		place("3002", 1);
		WowoApi.getInstance().payOrder(ctx, order.getOrderId(), "0", "", "666666", "", "", "", "");
		place("3013", 1);
		WowoApi.getInstance().payOrder(ctx, order.getOrderId(), "0", "", "666666", "", "", "", "");
		order = first;
		((CheckBox) pay.findViewById(R.id.balance_check)).setChecked(true);
		BalancePaymentJobTest.payWith(pay, "666666");
		CommonPayModifyActivity modify = Robolectric.buildActivity(CommonPayModifyActivity.class,
				started(pay, CommonPayModifyActivity.class)).setup().get();
		assertEquals("0", balance());
		assertEquals("扣除账户余额您还需支付：44",
				((TextView) modify.findViewById(R.id.amount_text)).getText().toString().replace(".00", ""));
		choose(modify, R.id.pay_method_group, "网页");
		modify.findViewById(R.id.pay_button).performClick();
		Intent web = started(modify, AlipayWebActivity.class);
		assertEquals(server.base() + "/web/pay/" + order.getOrderId(), web.getStringExtra("alipayurl"));
	}
}
