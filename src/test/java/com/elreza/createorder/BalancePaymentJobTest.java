package com.elreza.createorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import api.WowoApi;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * H1 with the balance: a placed group-buy order opens the pay page as app.payment.PayResultHandler
 * opens it; the user ticks the balance, pays, types the pay password, and the result page opens
 * while the server takes the amount from the balance.
 */
public class BalancePaymentJobTest extends JobTestBase {
	private PlaceOrderResponse place() throws Exception {
		return WowoApi.getInstance().placeOrder(ctx, "", "", "", "13800138000", "", "0", "", false, "", "", "1",
				"1", "", "", null, "3001", "");
	}

	@Test
	public void orderPaidWithTheBalanceOpensTheResultPage() throws Exception {
		signIn();
		PlaceOrderResponse order = place();
		TransferGoodsInfo goods = new TransferGoodsInfo();
		goods.setFromCity("炸酱面双人套餐");
		goods.setFromAddress("39");
		goods.setToAddress("3001");
		goods.setOrderId("3001");
		goods.setToCity(order.getOrderId());
		Intent intent = new Intent(ctx, CommonPayActivity.class).putExtra("placeorderinfo", order)
				.putExtra("goodsinfo", goods).putExtra("algorithm", "");
		final CommonPayActivity pay = Robolectric.buildActivity(CommonPayActivity.class, intent).setup().get();

		assertEquals("使用余额", ((CheckBox) pay.findViewById(R.id.balance_check)).getText().toString());
		((CheckBox) pay.findViewById(R.id.balance_check)).setChecked(true);
		// a wrong pay password is refused with its message and leaves the order unpaid
		payWith(pay, "111222");
		waitFor(() -> "支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(shadowOf(pay).peekNextStartedActivity());
		assertEquals("500", place().getBalance());
		payWith(pay, "666666");
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent result = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(order.getOrderId(), result.getStringExtra("orderid"));
		assertEquals("461", place().getBalance());
	}

	/** Taps pay and types the password into the dialog the page opens. */
	static void payWith(Activity pay, String password) {
		pay.findViewById(R.id.pay_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
		dialog.findViewById(R.id.sure_button).performClick();
	}
}
