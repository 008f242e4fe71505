package com.elreza.createorder;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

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

		((CheckBox) pay.findViewById(R.id.balance_check)).setChecked(true);
		pay.findViewById(R.id.pay_button).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.password_edit)).setText("666666");
		dialog.findViewById(R.id.sure_button).performClick();
		waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent result = shadowOf(pay).getNextStartedActivity();
		assertEquals(WXPayEntryActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(order.getOrderId(), result.getStringExtra("orderid"));
		assertEquals("461", place().getBalance());
	}
}
