package com.elreza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import api.WowoApi;

import com.elreza.createorder.CinemaExCodeActivateActivity;
import com.elreza.createorder.CinemaExCodeHelpActivity;
import com.elreza.createorder.CinemaOrderActivity;
import com.elreza.createorder.CinemaPayActivity;
import com.elreza.createorder.PayModifyActivity;
import com.elreza.entity.HallSeat;
import com.elreza.entity.Movie;
import com.elreza.entity.MovieShowtime;
import com.elreza.entity.Vendor;
import com.elreza.map2.VendorsMapActivity;
import com.elreza.movie.TransformView;
import com.elreza.movie.MovieCommentActivity;
import com.elreza.movie.MovieSeatActivity;
import com.elreza.movie.MovieShowActivity;
import com.elreza.response.MoviesResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.wxapi.WXPayEntryActivity;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Movies and cinema (J1-J11), each screen started with the intent its caller builds, against the
 * server replacement's movies, showtimes and exchange codes.
 */
public class MovieJobsTest extends JobTestBase {

	private static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@SuppressWarnings("unchecked")
	private static <T> T field(Object o, String name) {
		return (T) ReflectionHelpers.getField(o, name);
	}

	private static Movie movie(String id, String name) {
		Movie m = new Movie();
		m.setId(id);
		m.setName(name);
		return m;
	}

	private static Vendor cinema(String id) {
		Vendor v = new Vendor();
		v.setVendorId(id);
		return v;
	}

	/** The cinema's showtimes as the show screen gets them: 王府井影城, 星河远航 first. */
	private MoviesResponse shows() throws Exception {
		return WowoApi.getInstance().getMovieList(ctx, "1004", "");
	}

	/** What the seat screen hands the order screen after two seats of 6001 (65 yuan) are picked. */
	private Intent orderIntent(Class<?> screen) throws Exception {
		MoviesResponse res = shows();
		Movie m = res.getMovies().get(0);
		MovieShowtime t = m.getShowtimes().get(m.getTags().get(0)).get(0);
		ArrayList<HallSeat> seats = new ArrayList<HallSeat>();
		seats.add(WowoApi.getInstance().getHallSeats(ctx, t.getId(), "").getSeatMap().values().iterator().next().get(0));
		seats.add(WowoApi.getInstance().getHallSeats(ctx, t.getId(), "").getSeatMap().values().iterator().next().get(1));
		return new Intent(ctx, screen).putExtra("lo", "355").putExtra("vendor", res.getVendor()).putExtra("movie", m)
				.putExtra("movieshowtime", t).putExtra("tickettype", t.getPartnerId()).putExtra("mobile", "13800138000")
				.putExtra("seats", seats);
	}

	private MovieShowActivity showScreen(String movieId) throws Exception {
		Intent intent = new Intent(ctx, MovieShowActivity.class).putExtra("lo", 36100).putExtra("vendor", cinema("1004"))
				.putExtra("movie_id", movieId);
		final MovieShowActivity show = open(MovieShowActivity.class, intent);
		final ViewGroup times = (ViewGroup) show.findViewById(R.id.showtime_list_layout);
		waitFor(() -> times.getChildCount() > 0);
		return show;
	}

	@Test
	public void hotMoviesOpenTheirPageAndCodeMoviesOpenTheirCinemas() throws Exception {
		final MovieListActivity list = open(MovieListActivity.class, new Intent(ctx, MovieListActivity.class).putExtra("lo", "355"));
		waitFor(() -> rows(list.listView) == 3);
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
		Intent detail = next(list);
		assertEquals(MovieDetail.class.getName(), detail.getComponent().getClassName());
		assertEquals("星河远航", ((Movie) detail.getParcelableExtra("movie")).getName());

		final MovieListActivity code = open(MovieListActivity.class,
				new Intent(ctx, MovieListActivity.class).putExtra("lo", "355").putExtra("excode", "EX20261002"));
		waitFor(() -> rows(code.listView) == 1);
		code.listView.performItemClick(null, code.listView.getHeaderViewsCount(), 0);
		Intent cinemas = next(code);
		assertEquals(CinemaListActivity.class.getName(), cinemas.getComponent().getClassName());
		assertEquals("5002", cinemas.getStringExtra("movieid"));
		assertEquals("EX20261002", cinemas.getStringExtra("excode"));
	}

	@Test
	public void loadMoreAddsTheNextPageOfMovies() throws Exception {
		// twelve movies on in Beijing: a first page of ten, then two more
		StringBuilder movies = new StringBuilder("\"movies\": [\n");
		StringBuilder times = new StringBuilder("\"showtimes\": [\n");
		for (int i = 1; i <= 9; i++) {
			movies.append("{\"id\": \"59").append(i).append("\", \"name\": \"新片").append(i).append("\"},\n");
			times.append("{\"id\": \"69").append(i).append("\", \"movieid\": \"59").append(i)
					.append("\", \"shopid\": \"1004\", \"date\": \"2026-12-20\", \"time\": \"20:00\"},\n");
		}
		restartServerWithSeed("\"movies\": [\n", movies.toString(), "\"showtimes\": [\n", times.toString());
		final MovieListActivity list = open(MovieListActivity.class, new Intent(ctx, MovieListActivity.class).putExtra("lo", "355"));
		waitFor(() -> rows(list.listView) == 10);
		HeaderViewListAdapter adapter = (HeaderViewListAdapter) list.listView.getAdapter();
		View footer = adapter.getView(adapter.getCount() - 1, null, list.listView);
		((ViewGroup) footer).getChildAt(0).performClick();
		waitFor(() -> rows(list.listView) == 12);
		assertEquals("新片1", ((Movie) adapter.getItem(list.listView.getHeaderViewsCount())).getName());
	}

	@Test
	public void movieDetailShowsTheServersFactsAndLeadsToItsCinemas() throws Exception {
		final MovieDetail detail = open(MovieDetail.class,
				new Intent(ctx, MovieDetail.class).putExtra("movie", movie("5001", "星河远航")).putExtra("lo", "355"));
		waitFor(() -> detail.movie != null && detail.directorText.getVisibility() == View.VISIBLE);
		assertEquals("导演：王导", detail.directorText.getText().toString());
		assertTrue(detail.directorText.isShown() && detail.synopsisText.isShown());
		assertEquals("一支探险队驶向银河深处。", detail.synopsisText.getText().toString());
		assertEquals("8.6分", detail.scoreText.getText().toString());
		detail.findViewById(R.id.buyButton).performClick();
		Intent cinemas = next(detail);
		assertEquals(CinemaListActivity.class.getName(), cinemas.getComponent().getClassName());
		assertEquals("5001", cinemas.getStringExtra("movieid"));
	}

	@Test
	public void movieCommentsListTheMoviesOwnComments() throws Exception {
		final MovieCommentActivity comments = open(MovieCommentActivity.class,
				new Intent(ctx, MovieCommentActivity.class).putExtra("movieid", "5001").putExtra("lo", "355"));
		final ListView list = (ListView) comments.findViewById(R.id.comment_list);
		waitFor(() -> rows(list) == 1);
		assertEquals("特效震撼。", ((com.elreza.entity.Comment) list.getAdapter().getItem(list.getHeaderViewsCount()))
				.getContent());
	}

	@Test
	public void cinemaListHoldsTheCinemasShowingTheMovieAndACinemaOpensItsShowtimes() throws Exception {
		final CinemaListActivity list = open(CinemaListActivity.class, new Intent(ctx, CinemaListActivity.class)
				.putExtra("movieid", "5002").putExtra("moviename", "胡同里的夏天").putExtra("lo", 355));
		waitFor(() -> list.vendors2.size() > 0);
		assertEquals(2, list.vendors2.size());
		// the row that shows 全城 opens the districts; 朝阳区 keeps its one cinema
		assertEquals("全城", list.districtText.getText().toString());
		((View) list.districtText.getParent()).performClick();
		assertEquals(1, list.selectPopView.type);
		shadowOf((ListView) list.selectPopView.findViewById(R.id.first_list)).performItemClick(3);
		waitFor(() -> list.vendors2.size() == 1);
		assertEquals("朝阳国际影城", list.vendors2.get(0).getName());
		list.listView.performItemClick(null, list.listView.getHeaderViewsCount(), 0);
		Intent shows = next(list);
		assertEquals(MovieShowActivity.class.getName(), shows.getComponent().getClassName());
		assertEquals("5002", shows.getStringExtra("movie_id"));
		final MovieShowActivity show = open(MovieShowActivity.class, shows);
		final ViewGroup times = (ViewGroup) show.findViewById(R.id.showtime_list_layout);
		waitFor(() -> times.getChildCount() > 0);
		assertEquals("胡同里的夏天", ((TextView) show.findViewById(R.id.movie_name)).getText().toString());
		assertEquals("13:00", ((TextView) times.getChildAt(0).findViewById(R.id.start_time)).getText().toString());
	}

	@Test
	public void cinemaShowtimesOfTheChosenMovieAndItsDetail() throws Exception {
		MovieShowActivity show = showScreen("5002");
		assertEquals("胡同里的夏天", ((TextView) show.findViewById(R.id.movie_name)).getText().toString());
		ViewGroup times = (ViewGroup) show.findViewById(R.id.showtime_list_layout);
		assertEquals(1, times.getChildCount());
		assertEquals("16:00", ((TextView) times.getChildAt(0).findViewById(R.id.start_time)).getText().toString());
		show.findViewById(R.id.title_layout).performClick();
		assertEquals("5002", ((Movie) next(show).getParcelableExtra("movie")).getId());
	}

	@Test
	public void unpaidMovieOrderIsCancelledBeforeANewBooking() throws Exception {
		signIn();
		Intent order = orderIntent(CinemaPayActivity.class);
		MovieShowtime t = order.getParcelableExtra("movieshowtime");
		ArrayList<HallSeat> seats = order.getParcelableArrayListExtra("seats");
		String id = WowoApi.getInstance().placeMovieOrder(ctx, seats, t.getPrice(), "13800138000", "1004", "5001", t.getId(),
				"", "").getOrderId();
		MovieShowActivity show = showScreen("5001");
		((ViewGroup) show.findViewById(R.id.showtime_list_layout)).getChildAt(0).performClick();
		waitFor(() -> "您有一笔选座订单尚未支付".equals(dialogMessage()));
		ShadowDialog.getLatestDialog().findViewById(R.id.negative_button).performClick();
		assertEquals(MovieSeatActivity.class.getName(), next(show).getComponent().getClassName());
		waitFor(() -> "".equals(WowoApi.getInstance().getNotPayMovieOrder(ctx, "1004", t.getId(), "").getOrderId()));
		assertTrue(id.length() > 0);
	}

	@Test
	public void mapButtonShowsTheCinemaOnTheMap() throws Exception {
		MovieShowActivity show = showScreen("5001");
		show.findViewById(R.id.map_button).performClick();
		Intent map = next(show);
		assertEquals(VendorsMapActivity.class.getName(), map.getComponent().getClassName());
		assertEquals("王府井影城", map.getStringExtra("vendorname"));
		Vendor cinema = (Vendor) map.getParcelableExtra("vender");
		assertEquals("39.9151", cinema.getLatitude());
		assertEquals("116.4115", cinema.getLongitude());
	}

	@Test
	public void seatsThatLeaveASingleGapAreRefusedAndAPairGoesToTheOrder() throws Exception {
		MoviesResponse res = shows();
		Movie m = res.getMovies().get(0);
		MovieShowtime t = m.getShowtimes().get(m.getTags().get(0)).get(0);
		final MovieSeatActivity seat = open(MovieSeatActivity.class, new Intent(ctx, MovieSeatActivity.class).putExtra("lo", "355")
				.putExtra("vendor", res.getVendor()).putExtra("movie", m).putExtra("movieshowtime", t));
		final TransformView map = field(seat, "seatMap");
		waitFor(() -> map.getAdapter() != null);
		confirmLatestDialog(); // the notice that the show is on a later day
		map.getAdapter().getCell(0, 1).onTouch(MotionEvent.ACTION_UP, 1, 1);
		seat.findViewById(R.id.seat_confirm).performClick();
		assertEquals(seat.getString(R.string.seat_gap_warning), dialogMessage());
		assertEquals(null, shadowOf(seat).peekNextStartedActivity());

		confirmLatestDialog();
		map.getAdapter().getCell(0, 0).onTouch(MotionEvent.ACTION_UP, 1, 1);
		seat.findViewById(R.id.seat_confirm).performClick();
		Intent order = next(seat);
		assertEquals(CinemaOrderActivity.class.getName(), order.getComponent().getClassName());
		assertEquals(2, order.getParcelableArrayListExtra("seats").size());
	}

	@Test
	public void orderConfirmationShowsTheTotalAndGoesToPayment() throws Exception {
		CinemaOrderActivity confirm = open(CinemaOrderActivity.class, orderIntent(CinemaOrderActivity.class));
		assertEquals("￥130", ((TextView) confirm.findViewById(R.id.total_price)).getText().toString());
		assertEquals("13800138000", ((TextView) confirm.findViewById(R.id.mobile)).getText().toString());
		confirm.findViewById(R.id.pay_button).performClick();
		Intent pay = next(confirm);
		assertEquals(CinemaPayActivity.class.getName(), pay.getComponent().getClassName());
		assertEquals(2, pay.getParcelableArrayListExtra("seats").size());
	}

	/** The pay page of two seats for testuser, once the server's order has reached it. */
	private CinemaPayActivity payPage() throws Exception {
		signIn();
		return payPage(orderIntent(CinemaPayActivity.class));
	}

	private CinemaPayActivity payPage(Intent intent) throws Exception {
		final CinemaPayActivity pay = open(CinemaPayActivity.class, intent);
		final CheckBox wallet = (CheckBox) pay.findViewById(R.id.wallet_checkbox);
		waitFor(() -> field(pay, "placeResponse") != null && wallet.isShown());
		return pay;
	}

	@Test
	public void ticketsPaidWithTheBalanceAndThePayPassword() throws Exception {
		CinemaPayActivity pay = payPage();
		assertEquals("使用余额", ((CheckBox) pay.findViewById(R.id.wallet_checkbox)).getText().toString());
		((CheckBox) pay.findViewById(R.id.wallet_checkbox)).setChecked(true);
		// a wrong pay password: the dialog says so and the order stays unpaid
		final android.app.Dialog wrong = payWith(pay, "123123");
		waitFor(() -> ((TextView) wrong.findViewById(R.id.pay_pwd_error_text)).getText().length() > 0);
		assertEquals("支付密码错误", ((TextView) wrong.findViewById(R.id.pay_pwd_error_text)).getText().toString());
		assertTrue(wrong.isShowing());
		String id = ((PlaceOrderResponse) field(pay, "placeResponse")).getOrderId();
		assertEquals("500", WowoApi.getInstance().placeMovieOrderBrief(ctx, id, "").getBalance());
		wrong.findViewById(R.id.password_cancel_button).performClick();
		// the order list's pay button reopens the order; a 10 yuan voucher picked there comes off the 130
		pay = payPage(new Intent(ctx, CinemaPayActivity.class).putExtra("orderid", id).putExtra("allmoney", "130"));
		pay.findViewById(R.id.coupon_area).performClick();
		Intent pick = next(pay);
		final VouchersActivity vouchers = open(VouchersActivity.class, pick);
		final ListView list = (ListView) vouchers.findViewById(R.id.coupon_list);
		waitFor(() -> rows(list) == 1);
		list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.coupon_container).performClick();
		waitFor(vouchers::isFinishing);
		shadowOf(pay).receiveResult(pick, shadowOf(vouchers).getResultCode(), shadowOf(vouchers).getResultIntent());
		assertEquals("已使用10元代金券", ((TextView) pay.findViewById(R.id.coupon_text)).getText().toString());
		((CheckBox) pay.findViewById(R.id.wallet_checkbox)).setChecked(true);
		payWith(pay, "666666");
		Intent done = next(pay);
		assertEquals(WXPayEntryActivity.class.getName(), done.getComponent().getClassName());
		// the result page names the order's sum as an amount
		assertEquals("金额:¥130", ((TextView) open(WXPayEntryActivity.class, done).findViewById(R.id.cinema_amount)).getText()
				.toString());
		assertEquals("380", WowoApi.getInstance().placeMovieOrderBrief(ctx, id, "").getBalance());
		assertEquals(0, WowoApi.getInstance().getPageCoupons(ctx, "", "").getCoupons().size());
	}

	@Test
	public void balanceSpentMeanwhileLeavesTheRestToPayOnTheModifyPage() throws Exception {
		CinemaPayActivity pay = payPage();
		// the page shows 500; meanwhile 376 of it pays two deal orders
		for (String[] deal : new String[][] { { "3002", "1" }, { "3001", "2" } }) {
			PlaceOrderResponse other = WowoApi.getInstance().placeOrder(ctx, "", deal[0], "", deal[1], "", "0", "", false,
					"", "", "", "", "", "", null, "", "");
			WowoApi.getInstance().payOrder(ctx, other.getOrderId(), "0", "", "666666", "", "", "", "");
		}
		((CheckBox) pay.findViewById(R.id.wallet_checkbox)).setChecked(true);
		payWith(pay, "666666");
		Intent modify = next(pay);
		assertEquals(PayModifyActivity.class.getName(), modify.getComponent().getClassName());
		final PayModifyActivity page = open(PayModifyActivity.class, modify);
		assertEquals("扣除账户余额您还需支付：6", ((TextView) page.findViewById(R.id.id_usestore_pay_modify_title_text_view))
				.getText().toString().replace(".00", ""));
		// the countdown goes on with the time left on the order (15 minutes)
		String left = ((TextView) page.findViewById(R.id.id_usestore_pay_modify_header_time_text_view)).getText().toString();
		assertTrue(left, left.startsWith("支付剩余时间: 14分"));
		String id = ((PlaceOrderResponse) field(pay, "placeResponse")).getOrderId();
		assertEquals("0", WowoApi.getInstance().placeMovieOrderBrief(ctx, id, "").getBalance());
	}

	@Test
	public void aVolumeKeyLeavesThePayPageOpenAndBackClosesIt() throws Exception {
		CinemaPayActivity pay = payPage();
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse("the pay page closed on a volume key", pay.isFinishing());
		pay.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(pay.isFinishing());
		assertEquals(110, shadowOf(pay).getResultCode());
	}

	@Test
	public void aWrongPasswordElsewhereShowsTheWalletBoxUnticked() throws Exception {
		CinemaPayActivity pay = payPage();
		CheckBox wallet = (CheckBox) pay.findViewById(R.id.wallet_checkbox);
		// the broadcast that a pay dialog sends after a wrong pay password
		ctx.sendBroadcast(new Intent("paypwd_wrong"));
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertFalse(wallet.isChecked() || wallet.isClickable());
		assertEquals(R.drawable.checkbox_off, shadowOf(wallet.getButtonDrawable()).getCreatedFromResId());
	}

	/** Taps pay and types the password into the dialog the page opens. */
	private static android.app.Dialog payWith(Activity pay, String password) {
		pay.findViewById(R.id.pay_button).performClick();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.password_edit)).setText(password);
		dialog.findViewById(R.id.password_confirm_button).performClick();
		return dialog;
	}

	@Test
	public void exchangeCodeIsActivatedOrRefusedWithTheServersText() throws Exception {
		signIn();
		final CinemaExCodeActivateActivity activate = open(CinemaExCodeActivateActivity.class,
				new Intent(ctx, CinemaExCodeActivateActivity.class));
		EditText code = (EditText) activate.findViewById(R.id.excode_input);
		code.setText("EX0000");
		activate.findViewById(R.id.activate_button).performClick();
		waitFor(() -> ShadowToast.getLatestToast() != null);
		assertTrue(!activate.isFinishing());
		code.setText("EX20261003");
		activate.findViewById(R.id.activate_button).performClick();
		waitFor(() -> activate.isFinishing());
		assertEquals(1000, shadowOf(activate).getResultCode());
		assertEquals(1, WowoApi.getInstance().getMovieCodes(ctx, "", "").getMoviecodes().size());

		final CinemaExCodeActivateActivity help = open(CinemaExCodeActivateActivity.class,
				new Intent(ctx, CinemaExCodeActivateActivity.class));
		help.findViewById(R.id.excode_help).performClick();
		assertEquals(CinemaExCodeHelpActivity.class.getName(), next(help).getComponent().getClassName());
	}
}
