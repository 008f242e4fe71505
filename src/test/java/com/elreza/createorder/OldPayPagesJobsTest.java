package com.elreza.createorder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceOrderResponse;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * H12: the old payment-choice pages (balance covers the order, balance may fall short, no balance)
 * and H11: the order check page after a failed payment, each opened with a placed order of the
 * server and the goods info the order form hands on (ProduceOrderActivity.submitOrder).
 */
public class OldPayPagesJobsTest extends JobTestBase {
	private PlaceOrderResponse order;
	private TransferGoodsInfo goods;

	private void placeAs(String phone, String password) throws Exception {
		openSession();
		assertEquals("0", WowoApi.getInstance().phoneLoginWowo(ctx, phone, password, "349").getRet());
		order = WowoApi.getInstance().placeOrder(ctx, "", "", "", phone, "", "0", "", false, "", "", "1", "1", "",
				"", null, "3001", "");
		goods = new TransferGoodsInfo();
		goods.setFromCity("炸酱面双人套餐");
		goods.setFromAddress("39");
		goods.setToAddress("3001");
		goods.setOrderId("3001");
		goods.setToCity(order.getOrderId());
	}

	private <T extends Activity> T open(Class<T> page) {
		ArrayList<PlaceOrderResponse> orders = new ArrayList<PlaceOrderResponse>();
		orders.add(order);
		ArrayList<TransferGoodsInfo> infos = new ArrayList<TransferGoodsInfo>();
		infos.add(goods);
		Intent intent = new Intent(ctx, page).putParcelableArrayListExtra("placeorderinfo", orders)
				.putParcelableArrayListExtra("goodsinfo", infos).putExtra("lo", "349");
		return Robolectric.buildActivity(page, intent).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void balancePagesShowTheOrderAndWhatIsLeftToPay() throws Exception {
		placeAs("13800138000", "123456");
		PayWithBalanceActivity full = open(PayWithBalanceActivity.class);
		assertEquals("炸酱面双人套餐", text(full, R.id.title));
		assertEquals("39元", text(full, R.id.money));
		assertEquals("500元", text(full, R.id.balance));
		assertEquals("使用余额", text(full, R.id.checked));
		((CheckBox) full.findViewById(R.id.checked)).setChecked(true);
		assertEquals(View.GONE, PayWithBalanceActivity.getPayLayout(full).getVisibility());

		placeAs("13900139000", "abc123");
		PayWithBalanceShortActivity shortPage = open(PayWithBalanceShortActivity.class);
		assertEquals("使用余额", text(shortPage, R.id.checked));
		((CheckBox) shortPage.findViewById(R.id.checked)).setChecked(true);
		assertNotNull(dialogMessage());
		assertEquals("19.00", PayWithBalanceShortActivity.getPayAmountText(shortPage).getText().toString());

		PayWithNoBalanceActivity none = open(PayWithNoBalanceActivity.class);
		assertEquals("39元", text(none, R.id.money));
		assertEquals("20元", text(none, R.id.balance));
	}

	@Test
	public void theWebCheckoutsContinueLinkClosesTheBalancePages() throws Exception {
		placeAs("13800138000", "123456");
		PayWithBalanceActivity full = open(PayWithBalanceActivity.class);
		PayWithNoBalanceActivity none = open(PayWithNoBalanceActivity.class);
		AlipayWebActivity web = Robolectric.buildActivity(AlipayWebActivity.class,
				new Intent(ctx, AlipayWebActivity.class).putExtra("alipayurl", server.base() + "/checkout")).setup().get();
		WebView page = (WebView) web.findViewById(R.id.webview);
		shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "http://checkout.example/continuebuy");
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(full.isFinishing() && none.isFinishing() && web.isFinishing());
	}

	@Test
	public void orderCheckPageShowsTheAmountDueAndClosesWithTheOrder() throws Exception {
		placeAs("13900139000", "abc123");
		PayOrderResponse pay = WowoApi.getInstance().payOrder(ctx, order.getOrderId(), order.getTeamId(), "0", "",
				"", null, null);
		Intent intent = new Intent(ctx, InternetBalanceModifyActivity.class).putExtra("GOODSINFO", goods)
				.putExtra("PAYORDERINFO", pay).putExtra("PLACEORDERINFODETAIL", order).putExtra("lo", "349");
		final InternetBalanceModifyActivity page = Robolectric
				.buildActivity(InternetBalanceModifyActivity.class, intent).setup().get();
		// the balance paid 20 of it
		assertEquals("19元", text(page, R.id.money));
		assertEquals(View.VISIBLE, InternetBalanceModifyActivity.getContentLayout(page).getVisibility());
		page.sendBroadcast(new Intent("close_modify_order_activity"));
		waitFor(() -> page.isFinishing());
	}
}
