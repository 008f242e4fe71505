package com.elreza.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.JobTestBase;
import com.elreza.LoginRegActivity;
import com.elreza.R;
import com.elreza.mywowo.MobileBuyOrderActivity;
import com.elreza.phonebill.pay.PayTask;
import com.elreza.phonebill.pay.PhoneBillCreateOrderActivity;
import com.elreza.phonebill.pay.PhoneBillPayActivity;
import com.elreza.response.PayMaidanResponse;
import com.elreza.response.PlaceMaidanResponse;
import com.elreza.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Pay at a shop by its pay code (I7, I5, I6): the code typed on the scanner brings the shop's bill
 * from the server (a code no shop issued is refused), and the signed-in user's order for it opens
 * the bill payment screen, which pays it by WeChat; a bill order's page opens the same screen, which pays it by
 * Alipay or the balance.
 */
public class ScanPayCodeJobTest extends JobTestBase {

	@Test
	public void typedPayCodeOpensTheBillAndItsOrderGoesToPayment() throws Exception {
		signIn();
		Intent scan = new Intent(ctx, ScanActivity.class).putExtra("lo", "373");
		ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
		// a code no shop issued is refused with the server's text
		typeCode(scanner, "123456");
		waitFor(() -> "买单码无效".equals(ShadowToast.getTextOfLatestToast()));
		typeCode(scanner, "880012");
		final ShadowActivity scanShadow = shadowOf(scanner);
		waitFor(() -> scanShadow.peekNextStartedActivity() != null);
		Intent bill = scanShadow.getNextStartedActivity();
		assertEquals(PhoneBillCreateOrderActivity.class.getName(), bill.getComponent().getClassName());

		PhoneBillCreateOrderActivity form = Robolectric.buildActivity(PhoneBillCreateOrderActivity.class, bill).setup().get();
		assertEquals("老北京炸酱面馆", ((TextView) form.findViewById(R.id.name_text)).getText().toString());
		assertEquals("128", ((TextView) form.findViewById(R.id.price_text)).getText().toString());
		// the cash back the bill gets: 8% of the 108 not left out of the offer, on this page and the next
		assertEquals("¥8.64", ((TextView) form.findViewById(R.id.rank_text)).getText().toString());
		form.findViewById(R.id.bind_button).performClick();
		final ShadowActivity formShadow = shadowOf(form);
		waitFor(() -> formShadow.peekNextStartedActivity() != null);
		Intent pay = formShadow.getNextStartedActivity();
		assertEquals(PhoneBillPayActivity.class.getName(), pay.getComponent().getClassName());
		PlaceMaidanResponse order = pay.getParcelableExtra(PayTask.KEY_PLACE_RESPONSE);
		assertEquals("老北京炸酱面馆", order.getShopName());
		assertEquals("128", order.getPrice());

		// the bill's payment lists the ways the page offers (Alipay ticked, then WeChat); WeChat is asked to pay it
		PhoneBillPayActivity payment = Robolectric.buildActivity(PhoneBillPayActivity.class, pay).setup().get();
		assertEquals("老北京炸酱面馆", ((TextView) payment.findViewById(R.id.total_price_text)).getText().toString());
		assertEquals("¥8.64", ((TextView) payment.findViewById(R.id.refund_text)).getText().toString());
		RadioGroup ways = (RadioGroup) payment.findViewById(R.id.pay_method_group);
		assertTrue(((RadioButton) ways.getChildAt(0)).isChecked());
		assertEquals("微信支付\n微信安全支付", ((RadioButton) ways.getChildAt(1)).getText().toString());
		assertFalse(payment.findViewById(R.id.coupon_amount_text).isShown());
		ways.getChildAt(1).performClick();
		WXAPIFactory.answerNextPayAsPaid();
		payment.findViewById(R.id.pay_button).performClick();
		final ShadowActivity payShadow = shadowOf(payment);
		waitFor(() -> payShadow.peekNextStartedActivity() != null);
		Intent answer = payShadow.getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), answer.getComponent().getClassName());
		// WeChat's answer (paid) opens the bill's result page with its order and phone
		WXPayEntryActivity result = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
		assertEquals(order.getOrderId(), ((TextView) result.findViewById(R.id.phone_order_id)).getText().toString());
		assertEquals("13800138000", ((TextView) result.findViewById(R.id.phone_mobile)).getText().toString());
		// each amount row says what it is
		assertTrue(result.findViewById(R.id.phone_need_pay).isShown());
		assertEquals("在线支付：128", row(result, R.id.phone_need_pay));
		// 返回 closes the result page
		tap(result.findViewById(R.id.secondary_button));
		assertTrue(result.isFinishing());
	}

	@Test
	public void balanceSwitchPaysItsShareAndWeChatTheRest() throws Exception {
		openSession();
		assertEquals("0", WowoApi.getInstance().phoneLoginWowo(ctx, "13900139000", "abc123", "349").getRet());
		PhoneBillCreateOrderActivity form = billForm("880051");
		form.findViewById(R.id.bind_button).performClick();
		Intent pay = next(form);
		PhoneBillPayActivity payment = Robolectric.buildActivity(PhoneBillPayActivity.class, pay).setup().get();
		// lisi's balance (20) takes its share of the 66 off; WeChat is asked for the rest the page shows
		tap(payment.findViewById(R.id.switch_body));
		assertEquals("还需支付：¥46", ((TextView) payment.findViewById(R.id.payable_text)).getText().toString());
		((RadioGroup) payment.findViewById(R.id.pay_method_group)).getChildAt(1).performClick();
		payment.findViewById(R.id.pay_button).performClick();
		next(payment);
		PayMaidanResponse asked = ReflectionHelpers.getField(payment, "payResponse");
		assertEquals("46", asked.getNeedAmount());
		// WeChat's notice that the rest is paid: the balance has paid its share
		PlaceMaidanResponse order = pay.getParcelableExtra(PayTask.KEY_PLACE_RESPONSE);
		assertTrue(server.notifyPaid(order.getOrderId()));
		assertEquals("0", WowoApi.getInstance().prepareOrder(ctx, "1005", "").getBusiness().getRebatebalance());
	}

	@Test
	public void billOrderIsPaidFromItsPageByAlipayOrTheBalance() throws Exception {
		signIn();
		String id = WowoApi.getInstance().createOrder(ctx, "1001", "100", "0", "", "0", "2", "", "").getBusiness()
				.getOrderid();
		MobileBuyOrderActivity page = Robolectric.buildActivity(MobileBuyOrderActivity.class,
				new Intent(ctx, MobileBuyOrderActivity.class).putExtra("orderid", id).putExtra("shopid", "1001"))
				.setup().get();
		final Button pay = (Button) page.findViewById(R.id.pay_button);
		waitFor(() -> pay.isEnabled());
		pay.performClick();
		final ShadowActivity pageShadow = shadowOf(page);
		waitFor(() -> pageShadow.peekNextStartedActivity() != null);
		final PhoneBillPayActivity payment = Robolectric
				.buildActivity(PhoneBillPayActivity.class, pageShadow.getNextStartedActivity()).setup().get();
		// untouched: Alipay, which answers cancelled; the page places the bill again and shows it anew
		final RadioGroup ways = (RadioGroup) payment.findViewById(R.id.pay_method_group);
		final View alipay = ways.getChildAt(0);
		assertTrue(((RadioButton) alipay).isChecked());
		payment.findViewById(R.id.pay_button).performClick();
		waitFor(() -> ways.getChildAt(0) != alipay);
		// the balance (500) takes the whole bill off: paid, the result page shows the order and phone
		payment.findViewById(R.id.switch_body).performClick();
		assertFalse(payment.findViewById(R.id.payable_text).isShown());
		payment.findViewById(R.id.pay_button).performClick();
		final ShadowActivity payShadow = shadowOf(payment);
		waitFor(() -> payShadow.peekNextStartedActivity() != null);
		Intent result = payShadow.getNextStartedActivity();
		assertEquals(id, result.getStringExtra(PhoneBillPayActivity.EXTRA_ORDER_ID));
		assertEquals("13800138000", result.getStringExtra(PhoneBillPayActivity.EXTRA_MOBILE));
		assertEquals("408", WowoApi.getInstance().prepareOrder(ctx, "1001", "").getBusiness().getRebatebalance());
	}

	@Test
	public void loggingInFromTheBillFormPlacesItsOrder() throws Exception {
		openSession();
		PhoneBillCreateOrderActivity form = billForm("880012");
		form.findViewById(R.id.help_text).performClick();
		LoginRegActivity login = Robolectric.buildActivity(LoginRegActivity.class, next(form)).setup().get();
		((EditText) login.findViewById(R.id.login_username)).setText("13800138000");
		((EditText) login.findViewById(R.id.login_password)).setText("123456");
		login.findViewById(R.id.login_button).performClick();
		Intent pay = next(form);
		assertEquals(PhoneBillPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals("老北京炸酱面馆", pay.<PlaceMaidanResponse>getParcelableExtra(PayTask.KEY_PLACE_RESPONSE).getShopName());
	}

	/** The bill form that a pay code typed on the scanner opens. */
	private PhoneBillCreateOrderActivity billForm(String code) throws Exception {
		ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class,
				new Intent(ctx, ScanActivity.class).putExtra("lo", "373")).setup().get();
		typeCode(scanner, code);
		return Robolectric.buildActivity(PhoneBillCreateOrderActivity.class, next(scanner)).setup().get();
	}

	private static void typeCode(ScanActivity scanner, String code) {
		scanner.findViewById(R.id.retry).performClick();
		((EditText) scanner.codeInputDialog.findViewById(R.id.scan_code_edit)).setText(code);
		scanner.codeInputDialog.findViewById(R.id.scan_code_submit).performClick();
	}
}
