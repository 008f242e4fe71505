package com.elreza.couponorder.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.response.PlaceOrderResponse;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * N4: the older order list, opened as the account page's "待付款" row opens it, lists the unpaid
 * group-buy orders only; its movie tab asks for the movie orders. A failed load shows the server's
 * message in the list's error view; a failed pull after a page leaves the next pull working.
 */
public class OrderListActivityJobsTest extends JobTestBase {
	private PlaceOrderResponse place(String goodsId) throws Exception {
		return WowoApi.getInstance().placeOrder(ctx, "", "", "", "13800138000", "", "0", "", false, "", "", "1",
				"1", "", "", null, goodsId, "");
	}

	@Test
	public void unpaidTabListsUnpaidOrdersAndMovieTabLoadsMovieOrders() throws Exception {
		signIn();
		PlaceOrderResponse paid = place("3001");
		assertEquals("2", WowoApi.getInstance().payOrder(ctx, paid.getOrderId(), paid.getTeamId(), "0", "", "666666",
				null, null).getPayState());
		PlaceOrderResponse unpaid = place("3003");

		prefs.edit().putBoolean("account_refresh_order", true).commit();
		Intent intent = new Intent(ctx, OrderListActivity.class).putExtra("os", "2").putExtra("from", true);
		final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
		waitFor(() -> list.orderAdapter != null);
		assertEquals("待付款订单", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
		assertEquals(1, rows(list.orderList));
		assertEquals(unpaid.getOrderId(), list.orderAdapter.orders.get(0).getOrderId());

		assertEquals("团购订单", ((TextView) list.findViewById(R.id.order_tab)).getText().toString());
		assertEquals("电影订单", ((TextView) list.findViewById(R.id.movie_tab)).getText().toString());
		tap(list.findViewById(R.id.movie_tab));
		waitFor(() -> "没有找到订单信息哦".equals(list.emptyMovieText.getText().toString()));
		tap(list.findViewById(R.id.order_tab));
		assertTrue(((CompoundButton) list.findViewById(R.id.order_tab)).isChecked() && !((CompoundButton) list.findViewById(R.id.movie_tab)).isChecked());
	}

	@Test
	public void aFailedPullAfterAPageLeavesTheNextPullWorking() throws Exception {
		signIn();
		for (int i = 0; i < 11; i++) {
			place("3003");
		}
		prefs.edit().putBoolean("account_refresh_order", true).commit();
		Intent intent = new Intent(ctx, OrderListActivity.class).putExtra("os", "2").putExtra("from", true);
		final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
		waitFor(() -> rows(list.orderList) == 10);
		WowoApi.getInstance().logoutWowo(ctx);
		list.orderList.refresh();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		signIn();
		final String placed = place("3003").getOrderId();
		list.orderList.refresh();
		waitFor(() -> placed.equals(list.orderAdapter.orders.get(0).getOrderId()));
	}

	@Test
	public void failedLoadShowsTheServersMessageInTheErrorView() throws Exception {
		openSession();
		prefs.edit().putBoolean("account_refresh_order", true).commit();
		Intent intent = new Intent(ctx, OrderListActivity.class).putExtra("os", "1").putExtra("from", true);
		final OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
		waitFor(() -> "请先登录".equals(list.emptyOrderText.getText().toString()));
		assertEquals("已付款订单", ((TextView) list.findViewById(R.id.title_text)).getText().toString());
	}
}
