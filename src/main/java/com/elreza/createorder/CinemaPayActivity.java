/*
 * Shows the payment screen for a cinema ticket order and carries it through to payment. onCreate
 * reads either a fresh seat selection or an existing order id from the launching intent, fills the
 * summary views, then runs PlaceOrderTask, which stores a successful response in placeResponse and
 * signals PayStateHandler through handler. The user may apply a coupon or movie codes (the two
 * exclude each other), tick the wallet balance, and pick a pay method built from the server's pay
 * types; onActivityResult recomputes the amount still due after each choice. Pressing pay either
 * opens the password dialog for wallet payments or starts CreateOrderActivity directly, while
 * receivers registered in onCreate and released in onDestroy react to the broadcast actions listed
 * there.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import api.WowoApi;

import com.elreza.R;
import com.elreza.VouchersActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.couponorder.list.OrderListUtils;
import com.elreza.entity.Coupon;
import com.elreza.entity.HallSeat;
import com.elreza.entity.Movie;
import com.elreza.entity.MovieShowtime;
import com.elreza.entity.PayType;
import com.elreza.entity.Vendor;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.view.ConfirmDialog;
import com.elreza.view.DashedLine;

import app.payment.PayIntentHelper;
import app.payment.AlipayResultParser;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CinemaPayActivity extends FragmentActivity implements
		View.OnClickListener {

	private Intent intent;
	private Vendor vendor;
	private Movie movie;
	private MovieShowtime showtime;
	private String ticketType;
	private ArrayList<HallSeat> seats;
	private String mobile;
	private int seatTotal;

	TextView amountText, infoText, cinemaText;
	private ImageView closeButton;
	private TextView couponText, movieNameText, vendorNameText, showtimeView,
			seatsText, totalPriceText;
	LinearLayout couponArea;

	CheckBox walletCheckBox;
	private RadioGroup payMethodGroup;
	private RadioButton payMethod1Radio;
	private RadioButton payMethod2Radio;
	private RadioButton payMethod4Radio;
	private RadioButton payMethod6Radio;
	private RadioButton payMethod7Radio;

	private static final int MSG_LOAD_DONE = 1;
	private static final int REQUEST_COUPON = 10000;
	private static final int REQUEST_VOUCHER_MOVIE = 10001;

	/**
	 * Null until PlaceOrderTask returns; it is written on the background thread in doInBackground,
	 * so every amount calculation in onActivityResult checks it for null first.
	 */
	PlaceOrderResponse placeResponse;
	/**
	 * Price of one seat as text, subtracted once per movie code in onActivityResult; it is "0"
	 * when an existing order is reopened, so movie codes then take nothing off.
	 */
	String unitPrice;
	private String totalAmount;
	Context context;
	Button payButton;
	LinearLayout payLayout;
	LinearLayout couponClickArea;
	DashedLine dashedLine;
	LinearLayout promoLayout;
	TextView remainPayText, payableLabel;
	boolean enabled;
	/** 订单剩余支付时间(秒), 下单结果返回后由 PayStateHandler 填入 */
	String pendingText;
	/**
	 * Locale.US keeps the decimal separator a dot, so formatted amounts can be read back with
	 * Float.parseFloat once the grouping commas are stripped.
	 */
	DecimalFormat priceFormat = (DecimalFormat) java.text.NumberFormat.getNumberInstance(java.util.Locale.US);

	private String defaultPayType;
	int selectedRadioId;
	String payTypeCode;
	private String vendorId;
	private String showtimeId;
	String orderId;
	String couponCode;
	Coupon coupon;
	SharedPreferences prefs;
	private LinearLayout remainLayout;
	String useBalance;
	String loginSource;
	String shopId;
	private String showtimeLabel;
	private String showtimeText;
	private String allSeats;
	private String allMoney;
	private String allVendor;
	private String allMovieName;
	private String allShowtime;
	TextView couponHintText;
	/**
	 * Number of seats in a fresh order; it stays 0 when an existing order is reopened, which turns
	 * off the "codes cover every seat" check in onActivityResult.
	 */
	private int seatCount;
	List<String> orderInfoList;
	String movieName;
	private TextView pickedMovieText;
	private TextView couponTitleText;

	/**
	 * Coupon code sent with the order; the empty default means no coupon is applied.
	 */
	String couponCodeText = "";
	private AlipayCloseReceiver alipayCloseReceiver;
	String resultInfo;
	private PayHalfBackReceiver halfBackReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cinema_pay);
		// Must run first: it sets intent, context, prefs and all views that the receivers and the
		// code below rely on.
		findViews();
		IntentFilter minimalFilter = new IntentFilter(
				"com.elreza.broadcast.pay.minial");
		registerReceiver(payMinimalReceiver, minimalFilter);
		IntentFilter setPasswordFilter = new IntentFilter(
				"com.elreza.setpassword");
		registerReceiver(setPasswordReceiver, setPasswordFilter);
		IntentFilter wrongPasswordFilter = new IntentFilter("paypwd_wrong");
		registerReceiver(wrongPasswordReceiver, wrongPasswordFilter);

		// This receiver is handed the wallet checkbox and coupon views directly, so it can change
		// them without going through the activity.
		halfBackReceiver = new PayHalfBackReceiver(walletCheckBox, couponText, couponArea);
		IntentFilter halfBackfileter = new IntentFilter("half_back_reciever");
		registerReceiver(halfBackReceiver, halfBackfileter);
		
		alipayCloseReceiver = new AlipayCloseReceiver(
				(Activity) CinemaPayActivity.this);
		IntentFilter time_filter = new IntentFilter(
				"com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, time_filter);

		promoLayout.setVisibility(android.view.View.GONE);

		// A non-empty orderId selects the reopen branch below; an empty one means a new order is
		// built from the parcelable extras.
		orderId = intent.getStringExtra("orderid");
		vendor = intent.getParcelableExtra("vendor");
		movie = intent.getParcelableExtra("movie");
		showtime = intent.getParcelableExtra("movieshowtime");
		ticketType = intent.getStringExtra("tickettype");
		seats = intent.getParcelableArrayListExtra("seats");
		mobile = intent.getStringExtra("mobile");
		if (vendor != null) {
			shopId = vendor.getVendorId();
		}

		allSeats = intent.getStringExtra("allseats");
		allMoney = intent.getStringExtra("allmoney");
		allVendor = intent.getStringExtra("allvendor");
		allMovieName = intent.getStringExtra("allmoviename");
		allShowtime = intent.getStringExtra("allshowtime");

		// In this branch movie, vendor and showtime are dereferenced without null checks, so the
		// launching intent must carry all three.
		if (TextUtils.isEmpty(orderId)) {
			movieName = movie.getName();
			movieNameText.setText(movieName);
			vendorNameText.setText(vendor.getName());

			showtimeLabel = "场次: " + showtime.getDate() + " " + showtime.getTime()
					+ "  " + showtime.getType();
			showtimeView.setText(showtimeLabel);

			StringBuffer seatsBuffer = new StringBuffer();
			if (seats != null) {
				seatCount = seats.size();
				seatTotal = seatCount;
				for (int i = 0; i < seatCount; i++) {
					String s = seats.get(i).getName();
					if (!TextUtils.isEmpty(s)) {
						seatsBuffer.append(s + " ");
					}
				}
				// Total is the unit price times the seat count, e.g. price "35.5" with 2 seats
				// gives 71.0, formatted "71"; a total of 1234.5 formats as "1,234.5" and becomes
				// "1234.5" once commas are removed.
				totalPriceText.setText("总价:￥"
						+ priceFormat
								.format(Float.parseFloat(showtime.getPrice())
										* seatCount).replaceAll(",", ""));

				totalAmount = priceFormat.format(
						Float.parseFloat(showtime.getPrice()) * seatCount)
						.replaceAll(",", "");
				// These ids and unitPrice are set only when seats were passed; without seats,
				// totalAmount stays null and the info list gets a zero total.
				vendorId = vendor.getVendorId();
				showtimeId = showtime.getId();
				showtimeText = showtime.getDate() + " " + showtime.getTime();
				unitPrice = showtime.getPrice();
			}
			seatsText.setText("座位: " + seatsBuffer.toString());

			// The list order is movie, cinema, showtime label, seats, total; the same order is
			// used in the reopen branch below.
			orderInfoList = buildOrderInfo(
					movieName,
					vendor.getName(),
					showtimeLabel,
					seatsBuffer.toString(),
					priceFormat
							.format(Float.parseFloat(showtime.getPrice()) * seatCount)
							.replaceAll(",", ""));
		} else {
			// Reopening takes every summary value as ready-made text from the intent, and setting
			// unitPrice to "0" means movie codes cannot lower the amount.
			shopId = intent.getStringExtra("allshopid");
			movieName = allMovieName;
			movieNameText.setText(allMovieName);
			vendorNameText.setText(allVendor);
			showtimeView.setText(allShowtime);
			totalPriceText.setText("总价:￥" + allMoney);
			seatsText.setText("座位: " + allSeats);

			orderInfoList = buildOrderInfo(allMovieName, allVendor, allShowtime,
					allSeats, allMoney);

			totalAmount = allMoney;
			unitPrice = "0";
		}
		// Both branches load the order from the server; the pay methods and amount are filled in
		// only after that result arrives through handler.
		new PlaceOrderTask().execute((Void) null);

		closeButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
		couponArea.setOnClickListener(this);

		couponText.addTextChangedListener(new RemainingAmountWatcher(this));
		walletCheckBox.setOnCheckedChangeListener(new PayBalanceCheckedListener(this));
		payMethodGroup
				.setOnCheckedChangeListener(new PayMethodCheckedListener(this));
		couponClickArea.setOnClickListener(new NoOpClickListener(this));
	}

	private void findViews() {
		intent = getIntent();
		context = this;
		loginSource = intent.getStringExtra("lo");

		prefs = getBaseContext().getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		cinemaText = (TextView) findViewById(R.id.cinema_text);
		closeButton = (ImageView) findViewById(R.id.close_button);
		movieNameText = (TextView) findViewById(R.id.movie_name);
		vendorNameText = (TextView) findViewById(R.id.vendor_name);
		showtimeView = (TextView) findViewById(R.id.showtime);
		totalPriceText = (TextView) findViewById(R.id.total_price);
		seatsText = (TextView) findViewById(R.id.seats);
		couponArea = (LinearLayout) findViewById(R.id.coupon_area);
		couponText = (TextView) findViewById(R.id.coupon_text);
		payableLabel = (TextView) findViewById(R.id.payable_label);
		remainPayText = (TextView) findViewById(R.id.remain_pay_text);
		promoLayout = (LinearLayout) findViewById(R.id.promo_layout);
		walletCheckBox = (CheckBox) findViewById(R.id.wallet_checkbox);
		amountText = (TextView) findViewById(R.id.amount_text);
		payMethodGroup = (RadioGroup) findViewById(R.id.pay_method_group);
		payButton = (Button) findViewById(R.id.pay_button);
		payButton.setEnabled(true);
		payLayout = (LinearLayout) findViewById(R.id.pay_layout);
		infoText = (TextView) findViewById(R.id.info_text);
		couponText = (TextView) findViewById(R.id.coupon_text);
		dashedLine = (DashedLine) findViewById(R.id.dashed_line);
		couponClickArea = (LinearLayout) findViewById(R.id.movie_code_area);
		pickedMovieText = (TextView) findViewById(R.id.picked_movie_text);
		remainLayout = (LinearLayout) findViewById(R.id.remain_layout);
		couponHintText = (TextView) findViewById(R.id.coupon_hint_text);
		couponTitleText = (TextView) findViewById(R.id.coupon_title_text);
		couponHintText
				.setText(Html
						.fromHtml("<font color=\"#616365\">使用代金券</font><br><small><font color=\"#616365\">代金券与选座电影兑换码不可同时使用</font></small>"));
	}

	@Override
	public void onClick(View v) {
		if (R.id.close_button == v.getId()) {
			Intent intent = new Intent();
			intent.putExtra("orderid", orderId);
			setResult(110, intent);
			finish();
		} else if (R.id.pay_button == v.getId()) {
			// Resolves payTypeCode from the currently selected radio before deciding how to pay.
			updatePayTypeCode();
			// The balance counts only while the remaining-amount row is visible; once that row is
			// hidden, a ticked checkbox is ignored.
			if (remainLayout.getVisibility() == android.view.View.VISIBLE
					&& walletCheckBox.isChecked()) {
				useBalance = "1";
			} else {
				useBalance = "0";
			}
			if (useBalance.equals("1")) {
				showPasswordDialog();
			} else {
				// payLayout is hidden when nothing is left to pay, so "0" is sent as the pay type
				// instead of the selected method.
				if (payLayout.getVisibility() == android.view.View.GONE) {
					payTypeCode = "0";
				}
				// place order
				new CreateOrderActivity(context, placeResponse, useBalance,
						couponCodeText, payTypeCode + "", "", orderInfoList,
						movieName, null, loginSource, cinemaText, shopId,
						movieCodes).execute((Void) null);
			}

		} else if (R.id.coupon_area == v.getId()) {
			// The chosen coupon comes back in onActivityResult under REQUEST_COUPON.
			Intent intent = new Intent(context, VouchersActivity.class);
			intent.putExtra("orderid", orderId);
			startActivityForResult(intent, REQUEST_COUPON);
		}
	}

	/**
	 * The dialog cannot be dismissed with back, so the user has to press either set or cancel.
	 */
	final void showSetPasswordDialog() {
		ConfirmDialog dlg = new ConfirmDialog(this);
		dlg.setTitle(R.string.set_password_title);
		dlg.setMessageResWithGravity(R.string.set_password_message, 3);
		dlg.setPositiveButton("设置", new ChangePayPasswordClickListener(this, dlg));
		dlg.setNegativeButtonRes(R.string.cancel, new PayDialogCancelListener(this, dlg));
		dlg.setCancelable(false);
		dlg.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays "0" unless this is a coupon result with code 110 or 120, so the amount below
		// subtracts a coupon only in those two cases.
		String couponPrice = "0";
		if (requestCode == REQUEST_COUPON) {
			// 110 means a coupon was picked: data must be non-null, the code and face value are
			// stored as view tags, movie codes are cleared, and the movie-code area is locked and
			// greyed because the two cannot be combined.
			if (resultCode == 110) {
				coupon = data.getParcelableExtra("coupon");
				couponPrice = coupon.getFaceValue();
				couponPrice = TextUtils.isEmpty(couponPrice)	? "0" : couponPrice;

				couponCodeText = coupon.getCouponCode();

				couponText.setTag(coupon.getCouponCode());
				couponArea.setTag(couponPrice);
				couponText.setText("已使用" + couponPrice + "元代金券");

				movieCodes = "";
				pickedMovieText.setText("");
				couponClickArea.setClickable(false);
				couponTitleText.setTextColor(Color.parseColor("#cccccc"));
			} else if (resultCode == 120 && coupon != null) {
				couponPrice = coupon.getFaceValue();
				couponPrice = TextUtils.isEmpty(couponPrice)	? "0" : couponPrice;

				couponCodeText = coupon.getCouponCode();

				couponText.setTag(coupon.getCouponCode());
				couponArea.setTag(couponPrice);
				couponText.setText("已使用" + couponPrice + "元代金券");

				movieCodes = "";
				pickedMovieText.setText("");
			} else {
				coupon = null;
				couponCodeText = "";

				couponText.setTag("");
				couponArea.setTag("0");
				couponText.setText("");

				couponClickArea.setClickable(true);
				couponTitleText.setTextColor(Color.parseColor("#616365"));
			}

		}
		// A null result clears the codes and re-enables the coupon area; otherwise the
		// comma-separated codes replace the old ones.
		if (requestCode == REQUEST_VOUCHER_MOVIE) {
			if (data != null) {
				movieCodes = data.getStringExtra("moviecodes");
			} else {
				movieCodes = "";
				pickedMovieText.setText("");
				couponArea.setClickable(true);
				couponHintText
						.setText(Html
								.fromHtml("<font color=\"#616365\">使用代金券</font><br><small><font color=\"#616365\">代金券与选座电影兑换码不可同时使用</font></small>"));
			}
			// Any selected code removes the coupon and locks the coupon area, e.g. codes "a,b"
			// show "已选2张".
			if (countSeats(movieCodes) > 0) {
				pickedMovieText.setText("已选" + countSeats(movieCodes) + "张");
				coupon = null;
				couponCodeText = "";

				couponText.setTag("");
				couponArea.setTag("0");
				couponText.setText("");

				couponArea.setClickable(false);
				couponHintText
						.setText(Html
								.fromHtml("<font color=\"#cccccc\">使用代金券</font><br><small><font color=\"#cccccc\">代金券与选座电影兑换码不可同时使用</font></small>"));
			}
		}

		// movie codes cover every seat: nothing left to pay
		if (seatCount > 0 && countSeats(movieCodes) >= seatCount) {
			// Hiding the wallet row here also makes a later pay press send useBalance "0".
			remainLayout.setVisibility(android.view.View.GONE);
			remainPayText.setText("您还需支付：￥" + "0");
			payLayout.setVisibility(android.view.View.GONE);
		}
		String amountText = "";
		// With no order loaded amountText stays empty, which is why the next block repeats the
		// null check: Float.parseFloat("") would throw.
		if (placeResponse == null) {
			// order not loaded: keep the current amount
		} else if (remainLayout.getVisibility() == android.view.View.VISIBLE
				&& walletCheckBox.isChecked()) {
			// Multiplication binds first, so only unitPrice is multiplied by the code count.
			// Example: amount 70, discount 5, coupon 10, balance 20, unitPrice 35, one code gives
			// 70-5-10-20-35 = 0.
			amountText = priceFormat.format(
					Float.parseFloat(placeResponse.getAmount())
							- Float.parseFloat(placeResponse.getDiscount())
							- Float.parseFloat(couponPrice)
							- Float.parseFloat(placeResponse.getBalance())
							- Float.parseFloat(unitPrice)
							* countSeats(movieCodes)).replaceAll(",", "");
		} else {
			// Same sum without the balance: 70-5-10-35 = 20, shown as "您还需支付：￥20".
			amountText = priceFormat.format(
					Float.parseFloat(placeResponse.getAmount())
							- Float.parseFloat(placeResponse.getDiscount())
							- Float.parseFloat(couponPrice)
							- Float.parseFloat(unitPrice)
							* countSeats(movieCodes)).replaceAll(",", "");
		}
		if (placeResponse == null) {
			// order not loaded: keep the current amount
		} else if (Float.parseFloat(amountText) <= 0) {
			remainPayText.setText("您还需支付：￥" + "0");
			payLayout.setVisibility(android.view.View.GONE);
		} else {
			remainPayText.setText("您还需支付：￥"
					+ amountText.replaceAll(",", ""));
			// A positive amount shows both rows again, undoing any earlier hide.
			payLayout.setVisibility(android.view.View.VISIBLE);
			remainLayout.setVisibility(android.view.View.VISIBLE);
		}

		// Payment-app results come back through this same callback and are recognised by the
		// intent action, whatever the requestCode.
		if (data != null) {
			String action = data.getAction();
			if (!TextUtils.isEmpty(action)
					&& "com.alipay.mobilepay.android".equals(action)) {
				String resultInfo = data.getStringExtra("order_info");

				AlipayResultParser payResult = new AlipayResultParser(resultInfo);
				payResult.parse();
				String resultStatus = payResult.getResultStatus();
				// Status "9000" opens the follow-up screen with true and the loaded order id, so
				// placeResponse must be set; "8000" shows a pending toast and anything else a
				// failure toast.
				if (TextUtils.equals(resultStatus, "9000")) {
					PayIntentHelper.startCinemaPay(context, true,
							orderInfoList, placeResponse.getOrderId(), shopId,
							loginSource, orderId);

				} else {
					if (TextUtils.equals(resultStatus, "8000")) {
						Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT)
								.show();
					} else {
						Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT)
								.show();
					}
				}
			}
		}
	}

	/**
	 * Needs a loaded placeResponse; each pay type with id 1, 2, 4, 6 or 7 becomes a radio button
	 * with its icon, name and description, and other ids are skipped.
	 */
	final void buildPayMethods() {
		List<PayType> payTypes = placeResponse.getPayTypes();
		if ("99999".equals("8080")) {
			payTypes = new ArrayList<PayType>();
			PayType payType = new PayType();
			payType.setName("支付宝客户端支付");
			payType.setId("2");
			payType.setDesc("推荐安装支付宝客户端的用户使用");
			payType.setTextColor("#393939");
			payType.setDescColor("#969696");
			payTypes.add(payType);
		}
		// With an empty list no buttons are added and defaultPayType stays null, so the
		// Integer.parseInt in selectDefaultPayMethod would throw.
		int count = payTypes.size();
		if (count > 0) {
			for (int i = 0; i < count; i++) {
				PayType payType = payTypes.get(i);

				String code = payType.getId();
				String name = payType.getName();
				String desc = payType.getDesc();
				String iconUrl = payType.getIcon();
				String nameColor = payType.getTextColor();
				String descColor = payType.getDescColor();

				if (code.equals("1")) {
					payMethod1Radio = OrderListUtils.createRadioButton(context,
							OrderListUtils.loadIconDrawable(context,
									1, iconUrl));
					OrderListUtils
							.setRadioButtonText(payMethod1Radio, name,
									nameColor, desc, descColor);
					addPayMethod(payMethod1Radio);
				} else if (code.equals("2")) {
					payMethod2Radio = OrderListUtils.createRadioButton(context,
							OrderListUtils.loadIconDrawable(context,
									2, iconUrl));
					OrderListUtils
							.setRadioButtonText(payMethod2Radio, name,
									nameColor, desc, descColor);
					addPayMethod(payMethod2Radio);
				} else if (code.equals("4")) {
					payMethod4Radio = OrderListUtils.createRadioButton(context,
							OrderListUtils.loadIconDrawable(context,
									4, iconUrl));
					OrderListUtils
							.setRadioButtonText(payMethod4Radio, name,
									nameColor, desc, descColor);
					addPayMethod(payMethod4Radio);
				} else if (code.equals("6")) {
					payMethod6Radio = OrderListUtils.createRadioButton(context,
							OrderListUtils.loadIconDrawable(context,
									6, iconUrl));
					OrderListUtils
							.setRadioButtonText(payMethod6Radio, name,
									nameColor, desc, descColor);
					addPayMethod(payMethod6Radio);
				} else if (code.equals("7")) {
					payMethod7Radio = OrderListUtils.createRadioButton(context,
							OrderListUtils.loadIconDrawable(context,
									7, iconUrl));
					OrderListUtils
							.setRadioButtonText(payMethod7Radio, name,
									nameColor, desc, descColor);
					addPayMethod(payMethod7Radio);
				}
				// The first listed type becomes the default even when its id is one that gets
				// skipped.
				if (i == 0) {
					defaultPayType = code;
				}
			}
		}
	}

	/**
	 * Every radio is followed by a divider, so the group's children alternate between button and
	 * line.
	 */
	private void addPayMethod(RadioButton payMethod) {
		payMethodGroup.addView(payMethod);
		View divider = OrderListUtils.createDividerLine(context);
		payMethodGroup.addView(divider);
	}

	// 支付方式处理
	public void selectDefaultPayMethod() {
		// 记录上次选中的支付方式，默认使用上次支付的方式。
		int selectMethod = prefs.getInt("paymethod",
				Integer.parseInt(defaultPayType));

		// The stored choice wins only if that radio exists and is visible; otherwise
		// defaultPayType is tried, and if that also fails nothing is checked and selectedRadioId
		// keeps its value. Example: stored 4, but the server lists only 2 then 1, so the radio for
		// 2 is checked.
		if (selectMethod == 1
				&& payMethod1Radio != null
				&& payMethod1Radio.getVisibility() == android.view.View.VISIBLE) {
			payMethod1Radio.setChecked(true);
			selectedRadioId = payMethod1Radio.getId();
		} else if (selectMethod == 2
				&& payMethod2Radio != null
				&& payMethod2Radio.getVisibility() == android.view.View.VISIBLE) {
			payMethod2Radio.setChecked(true);
			selectedRadioId = payMethod2Radio.getId();
		} else if (selectMethod == 4
				&& payMethod4Radio != null
				&& payMethod4Radio.getVisibility() == android.view.View.VISIBLE) {
			payMethod4Radio.setChecked(true);
			selectedRadioId = payMethod4Radio.getId();
		} else if (selectMethod == 6
				&& payMethod6Radio != null
				&& payMethod6Radio.getVisibility() == android.view.View.VISIBLE) {
			payMethod6Radio.setChecked(true);
			selectedRadioId = payMethod6Radio.getId();
		} else if (selectMethod == 7 && payMethod7Radio != null
				&& payMethod7Radio.getVisibility() == android.view.View.VISIBLE) {
			payMethod7Radio.setChecked(true);
			selectedRadioId = payMethod7Radio.getId();
		} else {
			if (Integer.parseInt(defaultPayType) == 1
					&& payMethod1Radio != null
					&& payMethod1Radio.getVisibility() == android.view.View.VISIBLE) {
				payMethod1Radio.setChecked(true);
				selectedRadioId = payMethod1Radio.getId();
			} else if (Integer.parseInt(defaultPayType) == 2
					&& payMethod2Radio != null
					&& payMethod2Radio.getVisibility() == android.view.View.VISIBLE) {
				payMethod2Radio.setChecked(true);
				selectedRadioId = payMethod2Radio.getId();
			} else if (Integer.parseInt(defaultPayType) == 4
					&& payMethod4Radio != null
					&& payMethod4Radio.getVisibility() == android.view.View.VISIBLE) {
				payMethod4Radio.setChecked(true);
				selectedRadioId = payMethod4Radio.getId();
			} else if (Integer.parseInt(defaultPayType) == 6
					&& payMethod6Radio != null
					&& payMethod6Radio.getVisibility() == android.view.View.VISIBLE) {
				payMethod6Radio.setChecked(true);
				selectedRadioId = payMethod6Radio.getId();
			} else if (Integer.parseInt(defaultPayType) == 7
					&& payMethod7Radio != null
					&& payMethod7Radio.getVisibility() == android.view.View.VISIBLE) {
				payMethod7Radio.setChecked(true);
				selectedRadioId = payMethod7Radio.getId();
			}
		}

		// Writes the resulting choice back so it becomes the stored default next time.
		savePayMethod();
	}

	/**
	 * Maps the selected radio back to the pay type id it was built from and commits it
	 * synchronously; with no match nothing is written.
	 */
	public void savePayMethod() {
		if (payMethod1Radio != null && selectedRadioId == payMethod1Radio
				.getId()) {
			prefs.edit().putInt("paymethod",
					1).commit();
		} else if (payMethod2Radio != null
				&& selectedRadioId == payMethod2Radio.getId()) {
			prefs.edit().putInt("paymethod",
					2).commit();
		} else if (payMethod4Radio != null
				&& selectedRadioId == payMethod4Radio.getId()) {
			prefs.edit().putInt("paymethod",
					4).commit();
		} else if (payMethod6Radio != null
				&& selectedRadioId == payMethod6Radio.getId()) {
			prefs.edit().putInt("paymethod",
					6).commit();
		} else if (payMethod7Radio != null
				&& selectedRadioId == payMethod7Radio.getId()) {
			prefs.edit()
					.putInt("paymethod", 7)
					.commit();
		}
	}

	/**
	 * The order codes differ from the pay type ids: 4 sends "7", 6 sends "11" and 7 sends "13".
	 * With no matching radio, payTypeCode keeps its previous value.
	 */
	private void updatePayTypeCode() {
		if (payMethod1Radio != null && selectedRadioId == payMethod1Radio
				.getId()) {
			payTypeCode = "1";
		} else if (payMethod2Radio != null
				&& selectedRadioId == payMethod2Radio.getId()) {
			payTypeCode = "2";
		} else if (payMethod4Radio != null
				&& selectedRadioId == payMethod4Radio.getId()) {
			payTypeCode = "7";
		} else if (payMethod6Radio != null
				&& selectedRadioId == payMethod6Radio.getId()) {
			payTypeCode = "11";
		} else if (payMethod7Radio != null
				&& selectedRadioId == payMethod7Radio.getId()) {
			payTypeCode = 13 + "";
		}
	}

	class PlaceOrderTask extends AsyncTask<Void, Integer, PlaceOrderResponse> {

		private WowoApi orderService;
		private String resultCode;
		private Dialog progressDialog;

		public PlaceOrderTask() {
			orderService = WowoApi.getInstance();
		}

		@Override
		protected PlaceOrderResponse doInBackground(Void... arg0) {
			// Any exception is printed and swallowed, so the result stays null and handleResult
			// shows the load-failed toast.
			PlaceOrderResponse response = null;

			try {
				// Uses the same orderId test as onCreate: a new order sends the seats and
				// showtime, a reopened one sends only the id.
				if (TextUtils.isEmpty(orderId)) {
					placeResponse = orderService.placeMovieOrder(context,
							seats, showtime.getPrice(), mobile, vendor.getVendorId(),
							movie.getId(), showtime.getId(), ticketType, loginSource);
				} else {
					placeResponse = orderService.placeMovieOrderBrief(context,
							orderId, loginSource);
				}
				response = placeResponse;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return response;
		}

		@Override
		protected void onPreExecute() {
			progressDialog = new LoadingDialogBuilder(
					(Activity) CinemaPayActivity.this.context, "正在载入").create();
			progressDialog.setCancelable(true);
		}

		@Override
		protected void onPostExecute(PlaceOrderResponse result) {
			handleResult(result);
		}

		protected void handleResult(PlaceOrderResponse result) {
			// Dismissed only if it is showing, so a missing or already closed dialog is not
			// touched.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			if (result != null) {
				resultCode = result.getRet();
				// Only ret "0" counts as success; it sends message 1, the value of MSG_LOAD_DONE,
				// to PayStateHandler.
				if (!TextUtils.isEmpty(resultCode)
						&& resultCode.equals("0")) {
					handler.sendEmptyMessage(1);
				} else {
					// The server's text is shown when present, otherwise the generic load-failed
					// string.
					String msg = result.getTxt();
					Toast.makeText(
							context,

							TextUtils.isEmpty(msg) ? context.getResources().getString(R.string.load_failed)
									: msg, Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(
						context,
						context.getResources().getString(R.string.load_failed),
						Toast.LENGTH_SHORT).show();
			}

		}
	}

	/**
	 * Registered in onCreate for the "com.elreza.broadcast.pay.minial" action.
	 */
	BroadcastReceiver payMinimalReceiver = new PayResultReceiver2(this);

	/**
	 * Registered for "com.elreza.setpassword"; the receiver below is registered for
	 * "paypwd_wrong".
	 */
	private BroadcastReceiver setPasswordReceiver = new PayBalanceCheckedReceiver(this);
	private BroadcastReceiver wrongPasswordReceiver = new PayBalanceDisabledReceiver(this);
	/**
	 * Comma-separated movie codes; countSeats gives how many seats they cover.
	 */
	String movieCodes = "";
	Handler handler = new PayStateHandler(this);

	@Override
	protected void onDestroy() {
		// Unregisters exactly the five receivers registered in onCreate; a receiver added there
		// must also be removed here.
		super.onDestroy();
		unregisterReceiver(setPasswordReceiver);
		unregisterReceiver(wrongPasswordReceiver);
		unregisterReceiver(alipayCloseReceiver);
		unregisterReceiver(halfBackReceiver);
		unregisterReceiver(payMinimalReceiver);
	}

	/**
	 * Reached only when useBalance is "1"; cancel and submit are wired to listeners that receive
	 * the dialog so they can close it.
	 */
	private void showPasswordDialog() {
		final PasswordDialog dialog = new PasswordDialog(context);
		dialog.setCancelable(false);
		dialog.show();

		final LinearLayout layout_edit = (LinearLayout) dialog
				.findViewById(R.id.password_edit_layout);
		final LinearLayout layout_load = (LinearLayout) dialog
				.findViewById(R.id.password_load_layout);

		Button button = (Button) dialog.findViewById(R.id.password_confirm_button);
		Button cancel_btn = (Button) dialog.findViewById(R.id.password_cancel_button);
		final EditText password_edit = (EditText) dialog
				.findViewById(R.id.password_edit);

		// Input is capped at 16 characters and then passed through PasswordInputFilter.
		password_edit.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(16),
				new PasswordInputFilter(this, password_edit) });

		// The submit listener receives both layouts so it can switch from the input view to the
		// loading view.
		button.setOnClickListener(new PayPasswordSubmitListener(this,
				password_edit, layout_edit, layout_load, dialog));

		cancel_btn.setOnClickListener(new PayDialogDismissListener(this,
				dialog));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the same 110 result with the order id as the close button, and then still
		// passes the key to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			intent.putExtra("orderid", orderId);
			setResult(110, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Always returns five entries in argument order, with null or empty values stored as "".
	 */
	private List<String> buildOrderInfo(String param1, String param2,
			String param3, String param4, String param5) {
		List<String> orderInfo = new ArrayList<String>();

		int index = 0;
		orderInfo.add(index,
				TextUtils.isEmpty(param1) ? "" : param1);
		orderInfo.add(++index, TextUtils.isEmpty(param2) ? ""
				: param2);
		orderInfo.add(++index,
				TextUtils.isEmpty(param3) ? "" : param3);
		orderInfo.add(++index, TextUtils.isEmpty(param4) ? ""
				: param4);
		orderInfo.add(++index,
				TextUtils.isEmpty(param5) ? "" : param5);

		return orderInfo;
	}

	/**
	 * Counts comma-separated items: "A1,B2,C3" gives 3, "A1,,B2" gives 3, "A1,B2," gives 2 because
	 * split drops trailing empty strings, and null or "" gives 0.
	 */
	final int countSeats(String seats) {
		int count = 0;
		if (!TextUtils.isEmpty(seats)) {
			String[] orders;
			try {
				orders = seats.split(",");
			} catch (Exception e) {
				return count;
			}
			count = orders.length;
		}
		return count;
	}
	
}
