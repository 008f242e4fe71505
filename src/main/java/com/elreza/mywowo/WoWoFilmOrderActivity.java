/*
 * Shows the detail of one film order passed in the launching Intent under "order". onCreate binds
 * views and click listeners through checkSessionTimeout, registers an AlipayCloseReceiver for the
 * "com.elreza.alipayclose" broadcast and reads the optional "lo" extra. It then has loadOrder run
 * FilmOrderLoader on a background thread. showOrder fills each text row from the order field and
 * sets the pay, detail, countdown and refund controls from the order's status codes;
 * showEmptyState swaps the content for the empty view. The receiver registered in onCreate is
 * unregistered in onDestroy.
 */
package com.elreza.mywowo;

import com.elreza.R;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.createorder.PaymentCountDownTimer;
import com.elreza.entity.MovieOrder;
import com.elreza.response.MovieOrderDetailResponse;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class WoWoFilmOrderActivity extends BaseActivity {
	Handler handler = new FilmOrderHandler(this);

	ProgressBar progressBar; // 进度条
	LinearLayout contentLayout; // 内容布局
	ImageView backImage; // 返回
	Button payButton; // 付款按钮
	Button detailButton;
	TextView emptyView; // 空视图
	TextView countdownView; // 计时器
	TextView titleView; // 标题
	TextView subtitleView; // 分标题
	TextView showtimeView; // 场次时间
	TextView seatView; // 座位
	TextView priceView; // 价格
	TextView orderNumberView; // 订单编号
	TextView orderTimeView; // 下单时间
	TextView orderStatusView; // 订单状态
	TextView paymentView; // 支付方式
	TextView noteView; // 备注
	LinearLayout refundLayout;

	MovieOrderDetailResponse orderDetailResponse;
	/**
	 * Set from the "order" Parcelable extra in onCreate; showOrder dereferences it with no null
	 * check, so it must be set before showOrder runs.
	 */
	MovieOrder order;
	private final static int REQUEST_CODE_1 = 100001;
	private final static int REQUEST_CODE_2 = 100002;
	private final static int REQUEST_CODE_3 = 100003;
	private final static int REQUEST_CODE_4 = 200002;
	private final static int REQUEST_CODE_5 = 200003;
	private AlipayCloseReceiver alipayCloseReceiver;
	int lo;
	Context context;
	String loText;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(alipayCloseReceiver);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.film_order_detail);

		// Must run before the receiver is built, because it assigns context, which the
		// AlipayCloseReceiver constructor below receives cast to Activity.
		checkSessionTimeout();

		alipayCloseReceiver = new AlipayCloseReceiver(
				(Activity) context);
		// This screen finishes or reacts when the "com.elreza.alipayclose" broadcast arrives.
		// The receiver is unregistered in onDestroy, so the two calls stay paired.
		IntentFilter filter = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, filter);

		// 取出MovieOrder
		Intent intent = getIntent();
		order = intent.getParcelableExtra("order");

		// An absent extra reads as -1 and gives an empty loText; any other value is kept as its
		// decimal string, e.g. lo 7 gives loText "7".
		lo = intent.getIntExtra("lo", -1);
		if (lo == -1) {
			loText = "";
		} else {
			loText = "" + lo;
		}

		// 请求详情
		loadOrder(false);
	}

	/**
	 * 初始化控件
	 */
	private void checkSessionTimeout() {
		context = this;

		contentLayout = (LinearLayout) findViewById(R.id.film_order_content);
		progressBar = (ProgressBar) findViewById(R.id.film_order_progress);
		emptyView = (TextView) findViewById(R.id.film_order_empty);
		countdownView = (TextView) findViewById(R.id.countdown_text);
		titleView = (TextView) findViewById(R.id.film_title);
		subtitleView = (TextView) findViewById(R.id.film_subtitle);
		showtimeView = (TextView) findViewById(R.id.film_showtime);
		seatView = (TextView) findViewById(R.id.film_seat);
		priceView = (TextView) findViewById(R.id.film_price);
		orderNumberView = (TextView) findViewById(R.id.order_number);
		orderTimeView = (TextView) findViewById(R.id.order_time);
		orderStatusView = (TextView) findViewById(R.id.order_status);
		paymentView = (TextView) findViewById(R.id.payment_method);
		payButton = (Button) findViewById(R.id.pay_button);
		detailButton = (Button) findViewById(R.id.film_detail_button);
		backImage = (ImageView) findViewById(R.id.back);

		payButton.setOnClickListener(new FilmOrderPayClickListener(this));

		detailButton.setOnClickListener(new FilmOrderDeleteClickListener(this));

		backImage.setOnClickListener(new FilmOrderBackClickListener(this));

		refundLayout = (LinearLayout) findViewById(R.id.refund_layout);
		refundLayout.setOnClickListener(new FilmOrderJuanClickListener(this));

		noteView = (TextView) findViewById(R.id.film_note);
	}

	/**
	 * Runs FilmOrderLoader on a new thread with a fresh Message, so the load does not block the UI
	 * thread; showCancelButton is only passed through to the loader.
	 */
	private void loadOrder(boolean showCancelButton) {
		Message message = new Message();
		new Thread(new FilmOrderLoader(this, message, showCancelButton))
				.start();
	}

	/**
	 * Touches views, so it has to run on the UI thread. Each text row follows one rule: a
	 * non-empty value is shown, with its label prefix where one applies, and an empty or null
	 * value hides the row.
	 */
	final void showOrder() {
		// 标题
		String title = order.getTitle();
		if (!TextUtils.isEmpty(title)) {
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		} else {
			titleView.setVisibility(View.GONE);
		}

		// 分标题
		String subtitle = order.getSubtitle();
		if (!TextUtils.isEmpty(subtitle)) {
			subtitleView.setText(subtitle);
			subtitleView.setVisibility(View.VISIBLE);
		} else {
			subtitleView.setVisibility(View.GONE);
		}

		// 场次
		String showtime = order.getShowDate().trim() + "  " + order.getShowTime().trim();
		if (!TextUtils.isEmpty(showtime)) {
			showtimeView.setText("场次：" + showtime);
			showtimeView.setVisibility(View.VISIBLE);
		} else {
			showtimeView.setVisibility(View.GONE);
		}

		// 座位
		String seat = order.getSeats();
		if (!TextUtils.isEmpty(seat)) {
			seatView.setText("座位：" + seat);
			seatView.setVisibility(View.VISIBLE);
		} else {
			seatView.setVisibility(View.GONE);
		}

		// 价格
		String price = order.getTotalPrice();
		if (!TextUtils.isEmpty(price)) {
			priceView.setText("总价：" + price);
			priceView.setVisibility(View.VISIBLE);
		} else {
			priceView.setVisibility(View.GONE);
		}

		// 订单编号
		String orderNumber = order.getOrderNumber();
		if (!TextUtils.isEmpty(orderNumber)) {
			orderNumberView.setText("订单编号：" + orderNumber);
			orderNumberView.setVisibility(View.VISIBLE);
		} else {
			orderNumberView.setVisibility(View.GONE);
		}

		// 下单时间
		String orderTime = order.getOrderTime();
		if (!TextUtils.isEmpty(orderTime)) {
			orderTimeView.setText("下单时间：" + orderTime);
			orderTimeView.setVisibility(View.VISIBLE);
		} else {
			orderTimeView.setVisibility(View.GONE);
		}

		// 订单状态
		String orderStatus = order.getStatusText();
		if (!TextUtils.isEmpty(orderStatus)) {
			orderStatusView.setText("订单状态：" + orderStatus);
			orderStatusView.setVisibility(View.VISIBLE);
		} else {
			orderStatusView.setVisibility(View.GONE);
		}

		// 支付方式
		String paymentMethod = order.getPaymentMethod();
		if (!TextUtils.isEmpty(paymentMethod)) {
			paymentView.setText("支付方式：" + paymentMethod);
			paymentView.setVisibility(View.VISIBLE);
		} else {
			paymentView.setVisibility(View.GONE);
		}

		// 状态为 2 或 3 时显示按钮
		String statusCode = order.getStatusCode();
		String payStatus = order.getPayStatus();
		String startTime = order.getOrderTime();
		String endTime =order.getEndTime();

		// Only status codes "2" and "3" show the detail button. Within those, pay status "1" also
		// shows the pay button and, while time remains, a PaymentCountDownTimer with a one-second
		// tick bound to countdownView and payButton. Every other status hides all three controls.
		if ("2".equals(statusCode) || "3".equals(statusCode)) {
			if ("1".equals(payStatus)) {
				payButton.setVisibility(View.VISIBLE);

				// The order time is the start and getEndTime is the end, so the allowance shrinks
				// by the gap between them; see getRemainingMillis for a worked value.
				long millisInFuture = getRemainingMillis(startTime, endTime);
				if (millisInFuture > 0) {
					countdownView.setVisibility(View.VISIBLE);
					new PaymentCountDownTimer(millisInFuture, 1000L,
							countdownView, payButton, null).start();
				} else {
					countdownView.setVisibility(View.GONE);
				}
			} else {
				payButton.setVisibility(View.GONE);
				countdownView.setVisibility(View.GONE);
			}
			detailButton.setVisibility(View.VISIBLE);
		} else {
			payButton.setVisibility(View.GONE);
			detailButton.setVisibility(View.GONE);
			countdownView.setVisibility(View.GONE);
		}

		String refund = order.getRefundFlag();
		// The refund row appears only for the flag "1"; the isEmpty test also covers null before
		// equals is called.
		if (!TextUtils.isEmpty(refund) && refund.equals("1")) {
			refundLayout.setVisibility(View.VISIBLE);
		} else {
			refundLayout.setVisibility(View.GONE);
		}

		// 备注
		String note = order.getNote();
		if (!TextUtils.isEmpty(note)) {
			noteView.setText(note);
			noteView.setVisibility(View.VISIBLE);
		} else {
			noteView.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides both the content and the progress bar so that only the empty message stays on screen.
	 */
	final void showEmptyState() {
		contentLayout.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
		emptyView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// finish() runs first, and the event still goes on to super, so the default back handling
		// also sees it.
		if (keyCode == KeyEvent.KEYCODE_BACK) { // 返回键
			finish(); // 结束当前Activity
		}

		return super.onKeyDown(keyCode, event);
	}
	//获取倒计时参数
	public long getRemainingMillis(String startTime, String endTime) {
		long millis = 900000L; // 15分钟
		SimpleDateFormat format = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		try {
			Date beginTime = format.parse(startTime);
			Date offTime = format.parse(endTime);
			millis -= (offTime.getTime() - beginTime.getTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return millis;
	}
}
