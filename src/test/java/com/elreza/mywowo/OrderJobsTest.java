package com.elreza.mywowo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import api.WowoApi;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import com.elreza.JobTestBase;
import com.elreza.R;
import com.elreza.VendorListActivity;
import com.elreza.couponorder.list.CouponListActivity;
import com.elreza.couponorder.list.OrderListFragmentActivity;
import com.elreza.entity.HallSeat;
import com.elreza.entity.MovieOrder;
import com.elreza.entity.Order;
import com.elreza.myaccount.RefundWebViewActivity;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.view.CustomListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Order jobs against the server replacement: the bill orders with swipe-to-cancel (N1), one bill
 * order cancelled from its page (N2), the group-buy order list (N3), deleting an order from its
 * page (N6), paying or buying again from a row (N5), the certificates list (N11), one certificate
 * (N12), sending it by SMS (N13) and its deal's further info (N14); the movie orders (N3) with
 * deleting one from its page (N10), a movie ticket (N15) sent by SMS; from a paid order's page:
 * its delivery (N7), its refund progress (N8) and the refund web page (N9).
 */
public class OrderJobsTest extends JobTestBase {
	private String bill(String price) throws Exception {
		return WowoApi.getInstance().createOrder(ctx, "1001", price, "0", "", "0", "2", "", "").getBusiness()
				.getOrderid();
	}

	private PlaceOrderResponse place(String goodsId) throws Exception {
		return WowoApi.getInstance().placeOrder(ctx, "", "", "", "13800138000", "", "0", "", false, "", "", "1",
				"1", "", "", null, goodsId, "");
	}

	private PlaceOrderResponse placePaid(String goodsId) throws Exception {
		PlaceOrderResponse order = place(goodsId);
		assertEquals("2", WowoApi.getInstance().payOrder(ctx, order.getOrderId(), order.getTeamId(), "0", "",
				"666666", null, null).getPayState());
		return order;
	}

	private String movieOrder(String seat) throws Exception {
		HallSeat hallSeat = new HallSeat();
		hallSeat.setField("seatno", seat);
		ArrayList<HallSeat> seats = new ArrayList<HallSeat>();
		seats.add(hallSeat);
		return WowoApi.getInstance().placeMovieOrder(ctx, seats, "65", "13800138000", "1004", "5001", "6001", "1", "")
				.getOrderId();
	}

	/** Opens the page of my newest paid order as its row in the paid tab opens it. */
	private WoWoOrderActivity paidOrderPage() throws Exception {
		Order order = WowoApi.getInstance().getCouponOrders(ctx, "", "1", "324").getOrders().get(0);
		WoWoOrderActivity page = Robolectric.buildActivity(WoWoOrderActivity.class,
				new Intent(ctx, WoWoOrderActivity.class).putExtra("order", order)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static View row(ListView list, int index) {
		return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
	}

	@Test
	public void billOrdersAreListedAndASwipeCancelsOne() throws Exception {
		signIn();
		WowoApi.getInstance().createOrder(ctx, "1004", "80", "0", "", "0", "2", "", "");
		bill("100");
		String newest = bill("60");
		MobileBuyOrderListActivity orders = Robolectric.buildActivity(MobileBuyOrderListActivity.class,
				new Intent(ctx, MobileBuyOrderListActivity.class)).setup().get();
		final ListView list = (ListView) orders.findViewById(R.id.history_list);
		waitFor(() -> rows(list) == 3);
		assertEquals("no 评价 without an action", View.GONE, row(list, 0).findViewById(R.id.comment_button).getVisibility());
		orders.findViewById(R.id.cash_back_radio).performClick();
		final ListView cashBacks = (ListView) orders.findViewById(R.id.cash_back_list);
		waitFor(() -> rows(cashBacks) > 0);
		assertEquals("only the bills at a shop with cash back", 2, rows(cashBacks));
		orders.findViewById(R.id.history_radio).performClick();

		ViewGroup first = (ViewGroup) row(list, 0);
		((ViewGroup) first.getChildAt(1)).getChildAt(0).performClick();
		waitFor(() -> rows(list) == 2 && orders.emptyLayout.getVisibility() == View.GONE);
		assertEquals("订单不存在", WowoApi.getInstance().getCashBackDetail(ctx, newest, "").getTxt());
	}

	@Test
	public void billOrderPageShowsTheOrderAndCancelsIt() throws Exception {
		signIn();
		String id = bill("100");
		Intent intent = new Intent(ctx, MobileBuyOrderActivity.class).putExtra("orderid", id).putExtra("shopid",
				"1001");
		final MobileBuyOrderActivity page = Robolectric.buildActivity(MobileBuyOrderActivity.class, intent).setup()
				.get();
		waitFor(() -> page.orderInfo != null);
		assertEquals("待支付", text(page, R.id.status_text));
		assertTrue(page.payButton.isEnabled());
		assertEquals("地址：东城区王府井大街88号", text(page, R.id.address_text));
		tap(page.findViewById(R.id.vendor_container));
		assertEquals("1001", shadowOf(page).getNextStartedActivity().getStringExtra("id"));

		page.cancelText.performClick();
		confirmLatestDialog();
		waitFor(() -> page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
		assertEquals("订单不存在", WowoApi.getInstance().getCashBackDetail(ctx, id, "").getTxt());

		// a bill paid from the balance names its pay type
		String paid = WowoApi.getInstance().createOrder(ctx, "1001", "50", "0", "", "1", "0", "", "").getBusiness()
				.getOrderid();
		final MobileBuyOrderActivity paidPage = Robolectric.buildActivity(MobileBuyOrderActivity.class,
				new Intent(intent).putExtra("orderid", paid)).setup().get();
		waitFor(() -> paidPage.orderInfo != null);
		assertEquals("支付方式：余额支付", text(paidPage, R.id.info_text));
	}

	@Test
	public void unpaidOrdersAreListedAndOneIsDeletedFromItsPage() throws Exception {
		signIn();
		placePaid("3001");
		PlaceOrderResponse unpaid = place("3003");
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", "1");
		final OrderListFragmentActivity orders = Robolectric.buildActivity(OrderListFragmentActivity.class, intent)
				.setup().get();
		assertEquals("团购订单", text(orders, R.id.title_text));
		final ListView list = (ListView) orders.findViewById(R.id.order_list);
		waitFor(() -> rows(list) == 1);
		assertEquals("待付款", text(orders, R.id.first_tab));
		assertEquals("已付款", text(orders, R.id.second_tab));
		tap(orders.findViewById(R.id.second_tab));
		final ViewGroup container = (ViewGroup) orders.findViewById(R.id.fragment_container);
		waitFor(() -> container.getChildCount() == 2
				&& rows((ListView) container.getChildAt(1).findViewById(R.id.order_list)) == 1);
		tap(orders.findViewById(R.id.first_tab));
		assertTrue(((CompoundButton) orders.findViewById(R.id.first_tab)).isChecked() && !((CompoundButton) orders.findViewById(R.id.second_tab)).isChecked());

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent detail = shadowOf(orders).getNextStartedActivity();
		final WoWoOrderActivity page = Robolectric.buildActivity(WoWoOrderActivity.class, detail).setup().get();
		assertEquals(unpaid.getOrderId(), page.order.getOrderId());
		page.findViewById(R.id.order_shop_phone).performClick();
		confirmLatestDialog();
		waitFor(() -> page.isFinishing());
		assertEquals(0, WowoApi.getInstance().getCouponOrders(ctx, "", "2", "322").getOrders().size());
	}

	@Test
	public void emptyOrderListReloadsFromATapOnItsMessage() throws Exception {
		signIn();
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", "1");
		OrderListFragmentActivity orders = Robolectric.buildActivity(OrderListFragmentActivity.class, intent)
				.setup().get();
		final TextView empty = (TextView) orders.findViewById(R.id.error_text);
		waitFor(() -> empty.isShown());
		assertEquals("没有找到订单信息哦", empty.getText().toString());

		place("3003");
		tap(empty);
		final ListView list = (ListView) orders.findViewById(R.id.order_list);
		waitFor(() -> rows(list) == 1);
		assertTrue(list.isShown());
		assertFalse(empty.isShown());
	}

	@Test
	public void orderRowsOfferPayingOrBuyingAgain() throws Exception {
		signIn();
		placePaid("3001");
		String id = place("3003").getOrderId();
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", "1");
		OrderListFragmentActivity orders = Robolectric.buildActivity(OrderListFragmentActivity.class, intent).setup()
				.get();
		final ListView unpaid = (ListView) orders.findViewById(R.id.order_list);
		waitFor(() -> rows(unpaid) == 1);
		TextView pay = (TextView) row(unpaid, 0).findViewById(R.id.actionButton);
		assertEquals("付款", pay.getText().toString());
		pay.performClick();
		assertEquals(server.base() + "/web/order/" + id,
				shadowOf(orders).getNextStartedActivity().getStringExtra("buyurl"));

		orders.findViewById(R.id.second_tab).performClick();
		final ViewGroup container = (ViewGroup) orders.findViewById(R.id.fragment_container);
		waitFor(() -> container.getChildCount() == 2
				&& rows((ListView) container.getChildAt(1).findViewById(R.id.order_list)) == 1);
		TextView rebuy = (TextView) row((ListView) container.getChildAt(1).findViewById(R.id.order_list), 0)
				.findViewById(R.id.actionButton);
		assertEquals("再次购买", rebuy.getText().toString());
		rebuy.performClick();
		assertEquals(server.base() + "/web/buy/3001",
				shadowOf(orders).getNextStartedActivity().getStringExtra("buyurl"));
	}

	@Test
	public void movieOrderRowsOfferPayingWhileUnpaidAndTicketsOncePaid() throws Exception {
		signIn();
		String unpaid = movieOrder("1-1");
		assertEquals("2", WowoApi.getInstance().payOrder(ctx, movieOrder("2-3"), "", "0", "", "666666", null, null)
				.getPayState());
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", "2");
		OrderListFragmentActivity orders = Robolectric.buildActivity(OrderListFragmentActivity.class, intent).setup()
				.get();
		final ListView list = (ListView) orders.findViewById(R.id.order_list);
		waitFor(() -> rows(list) == 1);
		TextView pay = (TextView) row(list, 0).findViewById(R.id.pay_button);
		assertEquals(View.VISIBLE, pay.getVisibility());
		pay.performClick();
		assertEquals(unpaid, shadowOf(orders).getNextStartedActivity().getStringExtra("orderid"));

		orders.findViewById(R.id.second_tab).performClick();
		final ViewGroup container = (ViewGroup) orders.findViewById(R.id.fragment_container);
		waitFor(() -> container.getChildCount() == 2
				&& rows((ListView) container.getChildAt(1).findViewById(R.id.order_list)) == 1);
		ListView paidList = (ListView) container.getChildAt(1).findViewById(R.id.order_list);
		View paid = row(paidList, 0);
		assertEquals(View.INVISIBLE, paid.findViewById(R.id.pay_button).getVisibility());
		assertEquals("已付款", ((TextView) paid.findViewById(R.id.order_status)).getText().toString());

		// the paid order's page (N10) offers its 取票码 row, which opens the ticket
		paidList.performItemClick(paid, paidList.getHeaderViewsCount(), 0);
		final WoWoFilmOrderActivity page = Robolectric
				.buildActivity(WoWoFilmOrderActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		waitFor(() -> page.progressBar.getVisibility() == View.GONE);
		assertEquals("支付方式：余额支付", text(page, R.id.payment_method));
		assertEquals(View.VISIBLE, page.refundLayout.getVisibility());
		page.refundLayout.performClick();
		Intent ticket = shadowOf(page).getNextStartedActivity();
		assertEquals(WoWoFilmJuanActivity.class.getName(), ticket.getComponent().getClassName());
		assertEquals(page.order.getOrderId(), ticket.getStringExtra("orderid"));
	}

	/**
	 * Opens the order tab of the given type over eleven orders (a first page of ten, more to come), pulls it while
	 * logged out (the server refuses), logs back in, places one more and pulls again: the new order heads the list.
	 */
	private void failedPullThenPull(String transferType, Callable<String> placeOne) throws Exception {
		signIn();
		for (int i = 0; i < 11; i++) {
			placeOne.call();
		}
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", transferType);
		OrderListFragmentActivity orders = Robolectric.buildActivity(OrderListFragmentActivity.class, intent).setup()
				.get();
		final CustomListView list = (CustomListView) orders.findViewById(R.id.order_list);
		waitFor(() -> rows(list) == 10);
		WowoApi.getInstance().logoutWowo(ctx);
		list.refresh();
		waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
		signIn();
		final String placed = placeOne.call();
		list.refresh();
		waitFor(() -> placed.equals(ReflectionHelpers.callInstanceMethod(
				list.getAdapter().getItem(list.getHeaderViewsCount()), "getOrderId")));
	}

	@Test
	public void aFailedPullOnTheMovieTabLeavesTheNextPullWorking() throws Exception {
		final int[] seat = { 0 };
		failedPullThenPull("2", () -> movieOrder((1 + seat[0] / 8) + "-" + (1 + seat[0]++ % 8)));
	}

	@Test
	public void aFailedPullOnTheDealTabLeavesTheNextPullWorking() throws Exception {
		failedPullThenPull("1", () -> place("3003").getOrderId());
	}

	@Test
	public void movieOrdersShowAgainAfterTheSystemRecreatesTheirScreen() throws Exception {
		signIn();
		movieOrder("1-1");
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", "2");
		ActivityController<OrderListFragmentActivity> screen = Robolectric
				.buildActivity(OrderListFragmentActivity.class, intent).setup();
		waitFor(() -> rows((ListView) screen.get().findViewById(R.id.order_list)) == 1);
		screen.recreate();
		waitFor(() -> rows((ListView) screen.get().findViewById(R.id.order_list)) == 1);
	}

	@Test
	public void movieOrderPaidWhileItsListIsOpenJoinsThePaidTab() throws Exception {
		signIn();
		String id = movieOrder("1-1");
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", "2");
		ActivityController<OrderListFragmentActivity> screen = Robolectric
				.buildActivity(OrderListFragmentActivity.class, intent).setup();
		screen.get().findViewById(R.id.second_tab).performClick();
		final ViewGroup container = (ViewGroup) screen.get().findViewById(R.id.fragment_container);
		waitFor(() -> container.getChildCount() == 2 && "没有找到订单信息哦"
				.equals(((TextView) container.getChildAt(1).findViewById(R.id.empty_text)).getText().toString()));

		assertTrue(server.notifyPaid(id));
		prefs.edit().putBoolean("account_refresh_order", true).commit();
		screen.pause().resume();
		final ListView paid = (ListView) container.getChildAt(1).findViewById(R.id.order_list);
		waitFor(() -> rows(paid) == 1 && paid.getVisibility() == View.VISIBLE);
		assertEquals(id, ((MovieOrder) paid.getAdapter().getItem(paid.getHeaderViewsCount())).getOrderId());
	}

	@Test
	public void unpaidMovieTabPulledEmptyReloadsFromATapOnItsMessage() throws Exception {
		signIn();
		String id = movieOrder("1-1");
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", "2");
		OrderListFragmentActivity orders = Robolectric.buildActivity(OrderListFragmentActivity.class, intent).setup()
				.get();
		final CustomListView list = (CustomListView) orders.findViewById(R.id.order_list);
		waitFor(() -> rows(list) == 1);
		assertTrue(server.notifyPaid(id));
		list.refresh();
		final TextView empty = (TextView) orders.findViewById(R.id.empty_text);
		waitFor(() -> list.getVisibility() == View.GONE && "没有找到订单信息哦".equals(empty.getText().toString()));

		String placed = movieOrder("1-2");
		tap(empty);
		waitFor(() -> list.getVisibility() == View.VISIBLE && rows(list) == 1);
		assertEquals(placed, ((MovieOrder) list.getAdapter().getItem(list.getHeaderViewsCount())).getOrderId());
	}

	@Test
	public void certificateIsShownAndSentBySms() throws Exception {
		signIn();
		placePaid("3001");
		Intent intent = new Intent(ctx, CouponListActivity.class).putExtra("from", true);
		CouponListActivity codes = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
		final ListView list = (ListView) codes.findViewById(R.id.certificate_list);
		waitFor(() -> rows(list) == 1);
		row(list, 0).findViewById(R.id.header).performClick();

		final WoWoJuanActivity juan = Robolectric
				.buildActivity(WoWoJuanActivity.class, shadowOf(codes).getNextStartedActivity()).setup().get();
		waitFor(() -> juan.order != null);
		assertEquals("炸酱面双人套餐", text(juan, R.id.juan_title));
		String code = juan.order.getCertificates().get(0).getCode();
		// the shops row lists the deal's own shop, not the city's
		tap(juan.merchantLayout);
		final VendorListActivity shops = Robolectric
				.buildActivity(VendorListActivity.class, shadowOf(juan).getNextStartedActivity()).setup().get();
		final ListView shopList = (ListView) shops.findViewById(R.id.listView);
		waitFor(() -> rows(shopList) > 0 && shops.findViewById(R.id.loadingView).getVisibility() == View.GONE);
		assertEquals(1, rows(shopList));

		juan.findViewById(R.id.send_button).performClick();
		Send2Msg send = Robolectric.buildActivity(Send2Msg.class, shadowOf(juan).getNextStartedActivity()).setup()
				.get();
		send.certificateList.performItemClick(send.certificateList.getAdapter().getView(0, null, send.certificateList),
				0, 0);
		send.vendorList.performItemClick(send.vendorList.getAdapter().getView(0, null, send.vendorList), 0, 0);
		send.confirmButton.performClick();
		String body = shadowOf(send).getNextStartedActivity().getStringExtra("sms_body");
		assertTrue(body, body.contains(code) && body.contains("老北京炸酱面馆"));
		assertEquals("the code once", body.indexOf(code), body.lastIndexOf(code));
	}

	@Test
	public void emptyCertificateListReloadsFromATapOnItsMessage() throws Exception {
		signIn();
		Intent intent = new Intent(ctx, CouponListActivity.class).putExtra("from", true);
		CouponListActivity codes = Robolectric.buildActivity(CouponListActivity.class, intent).setup().get();
		assertEquals("团购券", text(codes, R.id.certificate_tab));
		assertEquals("影院券", text(codes, R.id.movie_tab));
		tap(codes.findViewById(R.id.movie_tab));
		tap(codes.findViewById(R.id.certificate_tab));
		assertTrue(((CompoundButton) codes.findViewById(R.id.certificate_tab)).isChecked() && !((CompoundButton) codes.findViewById(R.id.movie_tab)).isChecked());
		final TextView empty = (TextView) codes.findViewById(R.id.certificate_empty_text);
		waitFor(() -> empty.isShown());
		assertEquals("暂无数据", empty.getText().toString());

		placePaid("3001");
		tap(empty);
		final ListView list = (ListView) codes.findViewById(R.id.certificate_list);
		waitFor(() -> rows(list) == 1);
		assertFalse(empty.isShown());
	}

	@Test
	public void certificateOpensTheDealsFurtherInfo() throws Exception {
		signIn();
		String id = placePaid("3001").getOrderId();
		Intent intent = new Intent(ctx, WoWoJuanActivity.class).putExtra("orderid", id).putExtra("pos", "1");
		final WoWoJuanActivity juan = Robolectric.buildActivity(WoWoJuanActivity.class, intent).setup().get();
		waitFor(() -> juan.order != null);
		assertEquals(View.VISIBLE, juan.contactLayout.getVisibility());
		tap(juan.contactLayout);
		final MoreDetailActivity more = Robolectric
				.buildActivity(MoreDetailActivity.class, shadowOf(juan).getNextStartedActivity()).setup().get();
		final WebView web = (WebView) more.findViewById(R.id.detail_web_view);
		waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
		assertEquals(server.base() + "/web/deal/3001", shadowOf(web).getLastLoadedUrl());

		// a deal without a page: the further info comes from get2lvldetail
		new JuanMoreClickListener(juan, "", "3001").onClick(null);
		final MoreDetailActivity info = Robolectric
				.buildActivity(MoreDetailActivity.class, shadowOf(juan).getNextStartedActivity()).setup().get();
		waitFor(() -> info.progressBar.getVisibility() == View.GONE);
		assertEquals(View.GONE, info.emptyText.getVisibility());
		assertEquals(2, info.headerLayout.getChildCount());
	}

	@Test
	public void unpaidMovieOrderIsListedAndDeletedFromItsPage() throws Exception {
		signIn();
		String kept = movieOrder("1-2");
		String id = movieOrder("1-1");
		Thread.sleep(1100);
		Intent intent = new Intent(ctx, OrderListFragmentActivity.class).putExtra("intent_transfertype", "2");
		ActivityController<OrderListFragmentActivity> screen = Robolectric
				.buildActivity(OrderListFragmentActivity.class, intent).setup();
		final OrderListFragmentActivity orders = screen.get();
		assertEquals("电影订单", text(orders, R.id.title_text));
		final CustomListView list = (CustomListView) orders.findViewById(R.id.order_list);
		waitFor(() -> rows(list) == 2);

		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		Intent opened = shadowOf(orders).getNextStartedActivity();
		final WoWoFilmOrderActivity page = Robolectric.buildActivity(WoWoFilmOrderActivity.class, opened).setup().get();
		waitFor(() -> page.orderDetailResponse != null && text(page, R.id.film_title).length() > 0);
		assertEquals(id, page.order.getOrderId());
		assertEquals("星河远航 2026-12-20 14:30", text(page, R.id.film_title));
		assertEquals(View.VISIBLE, page.detailButton.getVisibility());
		assertEquals("删除订单", page.detailButton.getText().toString());
		page.detailButton.performClick();
		confirmLatestDialog();
		waitFor(() -> page.isFinishing());
		assertEquals(1, WowoApi.getInstance().getMovieOrder(ctx, "", "1", "323").getOrders().size());

		// the deleted order's page, opened again, offers no 支付, 删除订单 or 取票码 while it loads or once it fails
		final WoWoFilmOrderActivity deleted = Robolectric.buildActivity(WoWoFilmOrderActivity.class, opened).setup()
				.get();
		assertFalse(deleted.payButton.isShown() || deleted.detailButton.isShown() || deleted.refundLayout.isShown());
		assertFalse(deleted.emptyView.isShown()); // the empty state's message shows only once a load fails
		waitFor(() -> deleted.progressBar.getVisibility() == View.GONE);
		assertFalse(deleted.payButton.isShown() || deleted.detailButton.isShown() || deleted.refundLayout.isShown());

		// back on the list: it reloads without the deleted order, and the row left opens its page,
		// whose countdown counts the time since the order was placed
		screen.pause().resume();
		waitFor(() -> rows(list) == 1 && list.state == CustomListView.DONE);
		list.performItemClick(row(list, 0), list.getHeaderViewsCount(), 0);
		final WoWoFilmOrderActivity left = Robolectric
				.buildActivity(WoWoFilmOrderActivity.class, shadowOf(orders).getNextStartedActivity()).setup().get();
		waitFor(() -> left.progressBar.getVisibility() == View.GONE && text(left, R.id.countdown_text).length() > 0);
		assertEquals(kept, left.order.getOrderId());
		assertTrue(text(left, R.id.countdown_text), text(left, R.id.countdown_text).startsWith("支付剩余时间: 14分"));
	}

	@Test
	public void movieTicketIsShownAndSentBySms() throws Exception {
		signIn();
		assertTrue(server.notifyPaid(movieOrder("2-3")));
		CouponListActivity codes = Robolectric
				.buildActivity(CouponListActivity.class, new Intent(ctx, CouponListActivity.class)).setup().get();
		final ListView list = (ListView) codes.findViewById(R.id.movie_list);
		waitFor(() -> rows(list) == 1);
		tap(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.action));

		final WoWoFilmJuanActivity ticket = Robolectric
				.buildActivity(WoWoFilmJuanActivity.class, shadowOf(codes).getNextStartedActivity()).setup().get();
		waitFor(() -> ticket.certificate != null);
		assertEquals("星河远航", text(ticket, R.id.film_name));
		assertEquals("东城区王府井大街138号5层", text(ticket, R.id.cinema_address));
		tap(ticket.vendorLayout);
		assertEquals("王府井影城", next(ticket).getStringExtra("vendorname"));
		tap(ticket.findViewById(R.id.send_button));
		FilmSend2Msg send = Robolectric
				.buildActivity(FilmSend2Msg.class, shadowOf(ticket).getNextStartedActivity()).setup().get();
		tap(send.ticketLayout);
		tap(send.vendorLayout);
		send.actionButton.performClick();
		String body = shadowOf(send).getNextStartedActivity().getStringExtra("sms_body");
		String code = ticket.certificate.getCodeList().get(0).getCodeId();
		assertTrue(body, body.contains(code) && body.contains(ticket.certificate.getVendor().getName()));
	}

	@Test
	public void paidGoodsOrderShowsItsDelivery() throws Exception {
		signIn();
		String id = placePaid("3009").getOrderId();
		WoWoOrderActivity page = paidOrderPage();
		assertEquals(View.GONE, page.payActionButton.getVisibility());
		assertEquals("再次购买", page.payButton.getText().toString());
		// with no pay action the button bar hides; the bar's further button has no use
		assertEquals(View.GONE, page.buttonBarLayout.getVisibility());
		assertEquals(View.VISIBLE, page.reviewLayout.getVisibility());
		tap(page.reviewLayout);
		final ShowExpressActivity express = Robolectric
				.buildActivity(ShowExpressActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		waitFor(() -> express.express != null);
		assertEquals("运单号码：YT" + id, text(express, R.id.number_text));
	}

	@Test
	public void refundedOrderShowsItsRefundProgress() throws Exception {
		signIn();
		String id = placePaid("3001").getOrderId();
		assertEquals("0", WowoApi.getInstance().cancelOrder(ctx, id, "2").getRet());
		WoWoOrderActivity page = paidOrderPage();
		assertEquals(View.VISIBLE, page.refundLayout.getVisibility());
		tap(page.refundLayout);
		final RefundProcessActivity progress = Robolectric
				.buildActivity(RefundProcessActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
		waitFor(() -> progress.nodeLayout.getChildCount() > 0);
		assertEquals("退款金额：39", text(progress, R.id.refund_amount_text));
		StringBuilder nodes = new StringBuilder();
		for (int i = 0; i < progress.nodeLayout.getChildCount(); i++) {
			if (progress.nodeLayout.getChildAt(i) instanceof TextView) {
				nodes.append(((TextView) progress.nodeLayout.getChildAt(i)).getText()).append('|');
			}
		}
		assertTrue(nodes.toString(), nodes.indexOf("|申请退款|") > 0 && nodes.indexOf("|退款已退回账户余额|") > 0);
	}

	@Test
	public void refundIsAppliedForOnTheRefundPage() throws Exception {
		WowoApi.getInstance().bgLogin(ctx);
		signIn();
		String id = placePaid("3001").getOrderId();
		WoWoOrderActivity page = paidOrderPage();
		assertEquals(View.VISIBLE, page.refundButton.getVisibility());
		page.refundButton.performClick();
		confirmLatestDialog();
		Intent intent = shadowOf(page).getNextStartedActivity();
		RefundWebViewActivity web = Robolectric.buildActivity(RefundWebViewActivity.class, intent).setup().get();
		WebView view = (WebView) web.findViewById(R.id.web_view);
		String base = server.base() + "/web/refund";
		assertEquals(base + "/detail?session=" + prefs.getString("sessionid", "") + "&orderId=" + id,
				shadowOf(view).getLastLoadedUrl());

		// the web view shows the page and submits its form; the server redirects to the success address
		String form = new String(new URL(shadowOf(view).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
		assertTrue(form, form.contains("<form action=\"/web/refund/apply\"") && form.contains("value=\"" + id + "\""));
		HttpURLConnection submit = (HttpURLConnection) new URL(base + "/apply?session="
				+ prefs.getString("sessionid", "") + "&orderId=" + id).openConnection();
		assertEquals(200, submit.getResponseCode());
		prefs.edit().putBoolean("account_refresh_order", false).commit();
		shadowOf(view).getWebViewClient().onPageFinished(view, submit.getURL().toString());
		assertTrue(web.isFinishing());
		assertEquals("退款成功，已退回账户余额", ShadowToast.getTextOfLatestToast());
		assertTrue(prefs.getBoolean("account_refresh_order", false));
		assertEquals("39", WowoApi.getInstance().getOrderRefundNode(ctx, id, "").getRefundAmount());
	}
}
