package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.code.EmbedWebActivity;
import com.elreza.code.ResultActivity;
import com.elreza.code.ScanActivity;
import com.elreza.utils.UpdateSession;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pay at a shop and scan (I1, I2, I4, I7, I8): the bill form of a shop, its cash-back rules, a
 * voucher picked for the bill, and what a scanned code opens.
 */
public class ShopPayJobsTest extends JobTestBase {

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	private static Intent next(Activity a) throws Exception {
		waitFor(() -> shadowOf(a).peekNextStartedActivity() != null);
		return shadowOf(a).getNextStartedActivity();
	}

	/** The bill form of 老北京炸酱面馆 (8% cash-back) as the shop page or its QR code opens it. */
	private YouhuiMaidanActivity bill() throws Exception {
		final YouhuiMaidanActivity bill = open(YouhuiMaidanActivity.class,
				new Intent(ctx, YouhuiMaidanActivity.class).putExtra("shop_id", "1001"));
		waitFor(() -> bill.findViewById(R.id.scroll_view).isShown());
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
		// paid from the balance, then 8% of the 80 that counts comes back
		waitFor(() -> "406.40".equals(cashBack()));
	}

	@Test
	public void cashBackRulesShowTheShopsRates() throws Exception {
		signIn();
		UpdateSession.getInstance(ctx).setData(WowoApi.getInstance().prepareOrder(ctx, "1001", ""));
		MaidanFanIntroActivity intro = open(MaidanFanIntroActivity.class, new Intent(ctx, MaidanFanIntroActivity.class));
		assertEquals("老北京炸酱面馆", text(intro, R.id.shop_name_text));
		assertEquals("买单后按比例返现到账户余额", text(intro, R.id.rebate_explain_text));
		intro.findViewById(R.id.close_button).performClick();
		assertTrue(intro.isFinishing());
	}

	@Test
	public void voucherPickedForTheBillLowersWhatIsCharged() throws Exception {
		signIn();
		YouhuiMaidanActivity bill = bill();
		type(bill, R.id.price_input, "100");
		type(bill, R.id.except_price_input, "0");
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
	}
}
