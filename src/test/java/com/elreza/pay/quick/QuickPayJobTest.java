package com.elreza.pay.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.response.PlaceOrderResponse;

import api.WowoApi;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * H13: open one-key bank-card pay. Nothing in the app starts the card screen; the test starts it
 * as a caller that only opens the service would (binding 0). The banks and their input rows come
 * from the server; the bank sends an SMS code; "opened" is confirmed by the contract state.
 */
public class QuickPayJobTest extends JobTestBase {

	private static EditText input(TableLayout table, int row) {
		return (EditText) ((ViewGroup) table.getChildAt(row)).getChildAt(1);
	}

	@Test
	public void openOneKeyPayWithABankCard() throws Exception {
		signIn();
		final CreditCardActivity card = Robolectric.buildActivity(CreditCardActivity.class,
				new Intent(ctx, CreditCardActivity.class).putExtra("binding", 0)).setup().get();
		final GridView debit = (GridView) card.findViewById(R.id.gridviewright);
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return debit.getAdapter() != null;
			}
		});
		assertEquals(View.VISIBLE, card.findViewById(R.id.page2sv).getVisibility());
		assertEquals("招商银行", ((TextView) card.findViewById(R.id.choosedbank)).getText().toString());

		assertEquals("取消", ((TextView) card.findViewById(R.id.reset_button)).getText().toString());
		// choose a debit card bank: its form asks for the phone and the card number only
		card.findViewById(R.id.card2).performClick();
		debit.getAdapter().getView(1, null, debit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("建设银行", ((TextView) card.findViewById(R.id.choosedbank)).getText().toString());
		TableLayout table = (TableLayout) card.findViewById(R.id.tablelayout);
		assertEquals(2, table.getChildCount());
		input(table, 0).setText("13800138000");
		input(table, 1).setText("6227003812345678");
		assertEquals("6227 0038 1234 5678", input(table, 1).getText().toString());

		// the agreement must be accepted first; it opens from the agreement row
		assertEquals("同意", ((TextView) card.findViewById(R.id.checkbox)).getText().toString());
		assertEquals("开通", ((TextView) card.findViewById(R.id.open_bt)).getText().toString());
		card.findViewById(R.id.open_bt).performClick();
		assertTrue(dialogMessage().contains("一键支付服务协议"));
		confirmLatestDialog();
		card.findViewById(R.id.agree).performClick();
		Intent agreement = shadowOf(card).getNextStartedActivity();
		assertEquals(DealActivity.class.getName(), agreement.getComponent().getClassName());
		DealActivity deal = Robolectric.buildActivity(DealActivity.class, agreement).setup().get();
		deal.findViewById(R.id.closeiv).performClick();
		assertTrue(deal.isFinishing());

		card.findViewById(R.id.checkbox).performClick();
		card.findViewById(R.id.open_bt).performClick();
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(card).getNextStartedActivity();
				return next[0] != null;
			}
		});
		assertEquals(CheckActivity.class.getName(), next[0].getComponent().getClassName());
		assertNotNull(server.verifyCode("13800138000"));

		final CheckActivity check = Robolectric.buildActivity(CheckActivity.class, next[0]).setup().get();
		check.findViewById(R.id.opensuccess).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "一键支付开通成功".equals(dialogMessage());
			}
		});
		confirmLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(check.isFinishing());
		assertTrue(card.isFinishing());
	}

	/** Opened from an order (binding 1): the order is paid only with the bank's SMS code. */
	@Test
	public void openThenPayTheOrderWithTheSmsCode() throws Exception {
		signIn();
		PlaceOrderResponse order = WowoApi.getInstance().placeOrder(ctx, "110000", "", "", "13800138000", "",
				"0", "", false, "", "", "", "", "", "", null, "3001", "");
		assertEquals("0", WowoApi.getInstance().openOneKey(ctx, "4", "13800138000", "", "",
				"6227003812345678", "", "110", order.getOrderId()).getRet());
		final CheckActivity check = Robolectric.buildActivity(CheckActivity.class, new Intent(ctx,
				CheckActivity.class).putExtra("binding", 1).putExtra("PLACEORDERINFO", order)).setup().get();
		check.findViewById(R.id.opensuccess).performClick();
		final Intent[] next = new Intent[1];
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				next[0] = shadowOf(check).getNextStartedActivity();
				return next[0] != null;
			}
		});
		CheckMessageActivity sms = Robolectric.buildActivity(CheckMessageActivity.class, next[0]).setup().get();
		EditText code = (EditText) sms.findViewById(R.id.validatecode);
		code.setText("x");
		sms.findViewById(R.id.payrightnow).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "验证码错误".equals(dialogMessage());
			}
		});
		confirmLatestDialog();
		code.setText(server.verifyCode("13800138000"));
		sms.findViewById(R.id.payrightnow).performClick();
		waitFor(new Callable<Boolean>() {
			public Boolean call() {
				return "支付成功".equals(dialogMessage());
			}
		});
		confirmLatestDialog();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(sms.isFinishing());
		assertTrue(check.isFinishing());
		assertEquals("订单已支付", WowoApi.getInstance().oneKeyPay(ctx, order.getOrderId(),
				server.verifyCode("13800138000"), "").getTxt());
	}
}
