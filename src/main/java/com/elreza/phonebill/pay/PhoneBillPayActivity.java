/*
 * Shows the payment screen for a placed phone-bill order. onCreate reads a PlaceMaidanResponse
 * from the intent, and showPlaceInfo fills in prices, rebates, coupon, a payment countdown and one
 * radio button per supported pay type, then works out the amount still to pay. The coupon can
 * change through onActivityResult, after which refreshPayable runs again, and the chosen method is
 * kept in preferences under paymethod for the next visit. PayRequestTask sends the pay request in
 * the background and, by the returned codes, opens WXPayEntryActivity, posts to payHandler or
 * starts a PayTask.
 */
package com.elreza.phonebill.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import api.WowoApi;

import app.payment.PayIntentHelper;
import com.elreza.R;
import com.elreza.createorder.PaymentCountDownTimer;
import com.elreza.couponorder.list.OrderListUtils;
import com.elreza.entity.Coupon;
import com.elreza.entity.PayType;
import com.elreza.response.PayMaidanResponse;
import com.elreza.response.PlaceMaidanResponse;
import com.elreza.utils.AppConfig;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.UpdateSession;
import com.elreza.view.ConfirmDialog;
import com.elreza.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/**
 * 交话费后的付款界面
 */

// 此类提供话费系列下单后的详情页
public class PhoneBillPayActivity extends PhoneBillBaseActivity {

	/**
	 * Set to this in bindViews; the pay type buttons and intents are built with it.
	 */
	Context context;

	/**
	 * Extra keys for the order details that startWxPayActivity and sendPayResultBroadcast pass on.
	 */
	public static final String ACTIVITY_KEY = "phonebillpayactivity";
	public static final String EXTRA_SHOP_NAME = "phonebill_shopname";
	public static final String EXTRA_PRICE = "phonebill_price";
	public static final String EXTRA_NEED_PAY = "phonebill_needpay";
	public static final String EXTRA_ORDER_ID = "phonebill_orderid";
	public static final String EXTRA_FANXIAN = "phonebill_fanxian";
	public static final String EXTRA_MOBILE = "phonebill_mobile";
	public static final String EXTRA_REFUND_TIP = "phonebill_refundtip";
	public static final String EXTRA_CATEGORY = "phonebill_category";
	public static final String EXTRA_REFUND_PRICE = "phonebill_refundprice";

	/**
	 * Opened in bindViews; savePayMethod and selectDefaultPayType keep the last pay method in it
	 * under paymethod.
	 */
	private SharedPreferences prefs;

	private ScrollView scrollView;
	private ImageView payImage;
	// 倒计时秒数显示
	private TextView countdownView;
	// 价格
	private TextView priceView;
	// 最低返
	private TextView fanxianView;
	// 返红包
	private TextView cashbackView;
	// 最低返布局
	private LinearLayout fanxianLayout;
	// 返红包布局
	private LinearLayout cashbackLayout;
	private TextView refundView;
	private TextView needPayView;
	// 凭券消费额
	private TextView couponAmountView;
	// 凭券消费额布局
	private LinearLayout couponLayout;
	// 商家
	private TextView totalPriceView;
	private TextView remarkView;
	// 可退款时显示
	private LinearLayout refundLayout;
	// 优惠卷
	private TextView couponView;
	// 可支付
	private TextView payableView;
	// 可支付
	private LinearLayout payableLayout;
	// ----付款方式--------------------------------------
	// 支付方式
	private RadioGroup payMethodGroup;
	// ----余额--------------------------------------
	private RadioButton balanceRadio;
	// 支付宝支付
	private RadioButton alipayRadio;
	// 支付按钮
	private Button payButton;
	// 当前选中的支付方式
	int selectedPayId;
	// 默认的支付方式编码
	private String defaultPayType;
	// 返现开关
	private SwitchButton fanxianSwitch;
	// 商家页面返回结果
	PlaceMaidanResponse placeResponse;
	// 支付页返回结果
	PayMaidanResponse payResponse;
	// 可支付金额
	String payableAmount;
	// 价格
	String price = "0";
	// 返红包
	private String cashbackPrice;
	// 可退款金额
	String refundStr;
	// 最低返
	private String fanxianPrice;
	// 优惠卷Coupon对象
	Coupon coupon;
	// 优惠卷提交编码
	String couponCode;
	// 凭券消费额
	private String couponPrice;
	// 优惠卷抵扣金额
	private String couponDiscount = "0";
	// 商家名称
	String shopName;
	private String shopPhone;
	// 是否可退
	private String refundFlag;
	String otherDiscount = "0";
	// 余额抵扣
	String balanceUsed = "0";
	// 是否使用返现余额抵扣: "1" 使用, "0" 不用 (返现开关)
	String discountAmount = "0";
	String priceText;
	// 绑定手机
	String bindMobile;
	// 手机
	String mobileNo;
	// 商家地址
	String placeLocation;
	// 支付方式编码
	String payTypeCode = "1";

	/**
	 * A US number format always uses a dot for decimals and commas for grouping and keeps at most
	 * three decimals by default; refreshPayable strips the commas before parsing its output again.
	 */
	private DecimalFormat amountFormat = (DecimalFormat) NumberFormat
			.getNumberInstance(Locale.US);
	// 请求码：优惠卷
	private static final int REQUEST_COUPON = 10000;
	// 交易流水号
	String tradeOrderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_bill_pay);
		IntentFilter filter = new IntentFilter(
				"com.elreza.broadcast.pay.minial");
		// payResultReceiver is already set here because field initializers run at construction; it
		// is registered whether or not an order was passed.
		registerReceiver(payResultReceiver, filter);
		// bindViews reads the order from the intent, so it must run before the null check below.
		bindViews();
		// With no order in the intent, showPlaceInfo is skipped and no click listeners are
		// attached.
		if (placeResponse != null) {
			// 加载商家信息
			showPlaceInfo();
			payImage.setOnClickListener(new PayRefreshListener(this));
			payMethodGroup
					.setOnCheckedChangeListener(new PayTypeChangeListener(this));
			// 提交支付按钮
			payButton.setOnClickListener(new PayConfirmListener(this));
			refundLayout.setOnClickListener(new VouchersClickListener(this));
			fanxianSwitch.setToggleListener(new PayToggleListener(this));
		}
	}

	/**
	 * 保存支付方式
	 */
	final void savePayMethod() {
		// selectedPayId holds the view id of the checked button. Stores 7 for the balance button
		// and 6 for the alipay button, the same ids loadPayTypes matches; with neither selected
		// the stored value stays as it was.
		if (balanceRadio != null && selectedPayId == balanceRadio.getId()) {
			prefs.edit()
					.putInt("paymethod", 7)
					.commit();
		} else if (alipayRadio != null
				&& selectedPayId == alipayRadio.getId()) {
			prefs.edit().putInt("paymethod", 6)
					.commit();
		}
	}

	private void bindViews() {
		context = this;
		scrollView = (ScrollView) findViewById(R.id.scroll_view);
		prefs = getBaseContext().getSharedPreferences("wowoPrefs",
				MODE_PRIVATE);
		placeResponse = getIntent().getParcelableExtra(
				"placemaidianresponse");
		placeLocation = getIntent()
				.getStringExtra("placemaidianlo");
		refundStr = getIntent().getStringExtra("refundstr");
		payImage = (ImageView) findViewById(R.id.pay_image);
		countdownView = (TextView) findViewById(R.id.countdown_text);
		priceView = (TextView) findViewById(R.id.price_text);
		refundView = (TextView) findViewById(R.id.refund_text);
		needPayView = (TextView) findViewById(R.id.need_pay_text);
		couponAmountView = (TextView) findViewById(R.id.coupon_amount_text);
		couponLayout = (LinearLayout) findViewById(R.id.coupon_layout);
		remarkView = (TextView) findViewById(R.id.remark_text);
		totalPriceView = (TextView) findViewById(R.id.total_price_text);
		refundLayout = (LinearLayout) findViewById(R.id.refund_layout);
		// 优惠卷
		couponView = (TextView) findViewById(R.id.coupon_text);
		payableView = (TextView) findViewById(R.id.payable_text);
		payableLayout = (LinearLayout) findViewById(R.id.payable_layout);
		// -----支付方式-----------------------------------------------
		payMethodGroup = (RadioGroup) findViewById(R.id.pay_method_group);
		payButton = (Button) findViewById(R.id.pay_button);
		fanxianSwitch = (SwitchButton) findViewById(R.id.fanxian_switch);
		fanxianView = (TextView) findViewById(R.id.fanxian_text);
		cashbackView = (TextView) findViewById(R.id.cashback_text);

		fanxianLayout = (LinearLayout) findViewById(R.id.fanxian_layout);
		cashbackLayout = (LinearLayout) findViewById(R.id.cashback_layout);
	}

	final void showPlaceInfo() {
		scrollView.setVisibility(View.VISIBLE);
		// Clears buttons from any earlier call, since loadPayTypes adds new ones each time, and
		// resets balanceUsed so the amount is worked out without balance.
		payMethodGroup.removeAllViews();
		balanceUsed = "0";

		// 订单金额
		price = placeResponse.getPrice();
		priceView.setText(getString(R.string.RMB)
				+ AppConfig.emptyIfBlank(price));

		// 剩余可支付的
		needPayView.setText(AppConfig.emptyIfBlank(placeResponse.getNeedPay()));
		refundView.setText(getString(R.string.RMB)
				+ AppConfig.emptyIfBlank(placeResponse.getReturnPrice()));
		// 商家名
		shopName = placeResponse.getShopName();
		totalPriceView.setText(AppConfig.emptyIfBlank(shopName));

		mobileNo = placeResponse.getMobile();
		bindMobile = placeResponse.getBindMobile();

		// 凭券消费额布局
		couponPrice = placeResponse.getCouponPrice();
		// The text is set before the check below, which only hides the layout when the price is
		// empty or zero.
		couponAmountView.setText(getString(R.string.RMB) + couponPrice);

		if (TextUtils.isEmpty(couponPrice)
				|| Float.parseFloat(couponPrice) == 0) {
			couponLayout.setVisibility(View.GONE);
		}

		// 最低返布局
		fanxianPrice = placeResponse.getFanxianPrice();
		if (!TextUtils.isEmpty(fanxianPrice) && Float.parseFloat(fanxianPrice) > 0) {
			fanxianLayout.setVisibility(View.VISIBLE);
		} else {
			fanxianLayout.setVisibility(View.GONE);
		}
		fanxianView.setText(getString(R.string.RMB)
				+ AppConfig.emptyIfBlank(fanxianPrice));

		// 可退款金额
		refundFlag = placeResponse.getRefundFlag();
		// Only the exact string 1 shows the refund layout, which also carries the coupon click
		// listener set in onCreate.
		if ("1".equals(refundFlag)) {
			// 可退款
			refundLayout.setVisibility(View.VISIBLE);
		} else {
			refundLayout.setVisibility(View.GONE);
		}

		// 返现返红包
		cashbackPrice = placeResponse.getCashbackPrice();
		if (!TextUtils.isEmpty(cashbackPrice) && Float.parseFloat(cashbackPrice) > 0) {
			cashbackLayout.setVisibility(View.VISIBLE);
		} else {
			cashbackLayout.setVisibility(View.GONE);
		}
		cashbackView.setText(getString(R.string.RMB)
				+ AppConfig.emptyIfBlank(cashbackPrice));

		// 优惠券
		coupon = placeResponse.getCoupon();
		if (coupon != null) {
			couponCode = coupon.getCouponCode();
			couponDiscount = coupon.getFaceValue();
			// An empty face value counts as 0 and leaves couponView's text as it was.
			if (TextUtils.isEmpty(couponDiscount)) {
				couponDiscount = "0";
			} else {
				couponView.setText(getString(R.string.off_pre)
						+ couponDiscount
						+ getString(R.string.RMB_suffix_no_retain));
			}
		} else {
			couponCode = "";
			couponDiscount = "0";
		}

		String lefttime = placeResponse.getLeftTime();
		AppConfig.logInfo("paydev", "pay lefttime: " + lefttime);
		// A missing or negative time shows the ended text and disables the pay button. Otherwise
		// the seconds become milliseconds, so 90 gives a 90000 ms timer ticking each second, and 0
		// still takes this branch.
		if (TextUtils.isEmpty(lefttime) || Float.parseFloat(lefttime) < 0) {
			countdownView
					.setText(getString(R.string.phone_bill_time_count_end));
			payButton.setClickable(false);
			payButton.setEnabled(false);
		} else {
			PaymentCountDownTimer timer = new PaymentCountDownTimer(
					Integer.parseInt(lefttime) * 1000, 1000L, countdownView,
					payButton, null);
			timer.start();
		}

		// loadPayTypes must create the buttons and set defaultPayType before selectDefaultPayType
		// can check one.
		loadPayTypes();
		selectDefaultPayType();
		refreshPayable();
	}

	/**
	 * 重新计算应付金额
	 */
	final void refreshPayable() {
		// Price minus rebate, cashback, coupon and balance; for example price 50, rebate 5, empty
		// cashback, coupon 10 and balance 0 give 35, which the format prints without decimals.
		// Empty rebate or cashback count as 0 through parseAmount, while price, couponDiscount and
		// balanceUsed are parsed directly and must hold numbers.
		payableAmount = amountFormat.format(
				Float.parseFloat(price) - parseAmount(fanxianPrice)
						- parseAmount(cashbackPrice)
						- Float.parseFloat(couponDiscount)
						- Float.parseFloat(balanceUsed)).replaceAll(",", "");

		// A zero or negative result becomes 0 and hides payableLayout, which updatePayTypeCode
		// reads to choose code 0.
		if (Float.parseFloat(payableAmount) <= 0) {
			payableAmount = "0";
			payableLayout.setVisibility(View.GONE);
		} else {
			payableLayout.setVisibility(View.VISIBLE);
		}
		payableView.setText(getString(R.string.hasToPay) + "："
				+ getString(R.string.RMB) + payableAmount);
	}

	/**
	 * Null or empty text gives 0; anything else goes to Float.parseFloat.
	 */
	private static float parseAmount(String amount) {
		return TextUtils.isEmpty(amount) ? 0f : Float.parseFloat(amount);
	}

	/**
	 * 加载可用支付方式列表
	 */
	private void loadPayTypes() {
		// Only ids 7 and 6 get a radio button; a second entry with the same id replaces the field
		// while both buttons stay in the group. defaultPayType is the first entry's id even when
		// that entry got no button, and an empty list leaves it unset so selectDefaultPayType does
		// nothing.
		final List<PayType> payTypeList = placeResponse.getPayTypes();
		final int COUNT = payTypeList.size();
		if (COUNT > 0) {
			for (int i = 0; i < COUNT; i++) {
				PayType t = payTypeList.get(i);
				String payType = t.getId();
				String payText = t.getName();
				String bgColor = t.getBgColor();
				String iconUrl = t.getIcon();
				String balance = t.getBalance();
				String desc = t.getDesc();
				if ("7".equals(payType)) {

					balanceRadio = OrderListUtils.createRadioButton(context,
							OrderListUtils.loadIconDrawable(context,
									7,
									iconUrl));
					OrderListUtils.setRadioButtonText(balanceRadio, payText,
							balance, bgColor, desc);
					addPayButton(balanceRadio);
				} else if ("6".equals(payType)) {

					alipayRadio = OrderListUtils
							.createRadioButton(context, OrderListUtils
									.loadIconDrawable(context,
											6, iconUrl));
					OrderListUtils.setRadioButtonText(alipayRadio, payText,
							balance, bgColor, desc);
					addPayButton(alipayRadio);
				}
				if (i == 0) {
					defaultPayType = payType;
				}
			}
		}
	}

	private void addPayButton(RadioButton button) {
		payMethodGroup.addView(button);

	}

	/**
	 * 设置默认的支付方式。优先使用上次设定的支付方式，如果没有设定则使用由后台返回的默认支付方式。
	 */
	public void selectDefaultPayType() {
		if (!TextUtils.isEmpty(defaultPayType)) {
			// With nothing stored, the default id itself is used, so a first entry of 6 with an
			// alipay button checks alipay. A stored choice wins over the default: a stored 6
			// checks alipay even when the first entry is 7. The last branch covers a stored method
			// whose button is missing and falls back to balance only when the default is 7;
			// otherwise nothing is checked and selectedPayId keeps its value.
			int usedMethod = prefs.getInt("paymethod",
					Integer.parseInt(defaultPayType));

			if (usedMethod == 7
					&& balanceRadio != null
					&& balanceRadio.getVisibility() == View.VISIBLE) {
				balanceRadio.setChecked(true);
				selectedPayId = balanceRadio.getId();
			} else if (usedMethod == 6
					&& alipayRadio != null
					&& alipayRadio.getVisibility() == View.VISIBLE) {
				alipayRadio.setChecked(true);
				selectedPayId = alipayRadio.getId();
			} else if (Integer.parseInt(defaultPayType) == 7
					&& balanceRadio != null
					&& balanceRadio.getVisibility() == View.VISIBLE) {
				balanceRadio.setChecked(true);
				selectedPayId = balanceRadio.getId();
			}

			// Writes the resulting choice back, so the stored value matches what is checked.
			savePayMethod();
		}
	}

	/**
	 * 根据用户选择的支付方式更新相应的payTypeCode.
	 */
	final void updatePayTypeCode() {
		// A hidden payableLayout means nothing is left to pay and gives code 0 whatever button is
		// selected. The balance button maps to code 1 here, while savePayMethod stores 7 for it;
		// with no matching selection the previous code stays.
		if (payableLayout.getVisibility() == View.GONE) {
			payTypeCode = "0";
		} else if (balanceRadio != null
				&& selectedPayId == balanceRadio.getId()) {
			payTypeCode = "1";
		} else if (alipayRadio != null
				&& selectedPayId == alipayRadio.getId()) {
			payTypeCode = "6";
		}
	}

	/**
	 * 显示退出提示
	 */
	final void showExitDialog() {
		ConfirmDialog dialog = new ConfirmDialog(PhoneBillPayActivity.this);
		dialog.setMessage(getString(R.string.phone_bill_exit_tip));
		dialog.setPositiveButtonRes(R.string.dialog_positive,
				new PayCancelListener(this, dialog));
		dialog.setNegativeButtonRes(R.string.dialog_negative,
				new PayDialogDismissListener(this, dialog));
		dialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back is always consumed here and only opens the exit dialog; this method does not finish
		// the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
			consumed = true;
		} else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}

	private void startPayTask(String bindMobile) {
		// Each call starts a new thread and returns without waiting for it.
		Thread thread = new Thread(new ExCodeEntityCreator(this, bindMobile));
		thread.start();
	}

	/**
	 * 完成下单，跳转到微信订单页
	 */
	final void startWxPayActivity(String shopName, String price,
			String needPay, String orderId, String mobile,
			String category, String refundTip, String refundPrice,
			String fanxian) {

		Intent intent = new Intent(context, WXPayEntryActivity.class);
		intent.putExtra(EXTRA_SHOP_NAME, shopName);
		intent.putExtra(EXTRA_PRICE, price);
		intent.putExtra(EXTRA_NEED_PAY, needPay);
		intent.putExtra(EXTRA_ORDER_ID, orderId);
		intent.putExtra(EXTRA_FANXIAN, fanxian);
		intent.putExtra(EXTRA_MOBILE, mobile);
		intent.putExtra(EXTRA_REFUND_TIP, refundTip);
		// category uses a literal key rather than one of the EXTRA_ constants.
		intent.putExtra("category", category);
		intent.putExtra(EXTRA_REFUND_PRICE, refundPrice);
		startActivity(intent);
	}

	/**
	 * 把下单结果交给UpdateSession
	 */
	final void sendPayResultBroadcast(String shopName, String price,
			String needPay, String orderId, String mobile,
			String refundTip, String refundPrice, String fanxian) {
		// Nothing is broadcast here: the intent has no target and is stored in the UpdateSession
		// singleton, without a category extra.
		Intent intent = new Intent();
		intent.putExtra(EXTRA_SHOP_NAME, shopName);
		intent.putExtra(EXTRA_PRICE, price);
		intent.putExtra(EXTRA_NEED_PAY, needPay);
		intent.putExtra(EXTRA_ORDER_ID, orderId);
		intent.putExtra(EXTRA_FANXIAN, fanxian);
		intent.putExtra(EXTRA_MOBILE, mobile);
		intent.putExtra(EXTRA_REFUND_TIP, refundTip);
		intent.putExtra(EXTRA_REFUND_PRICE, refundPrice);
		// The pay result page shows the bill from the session when it opens with fromType 1.
		PayIntentHelper.fromType = 1;
		UpdateSession.getInstance(PhoneBillPayActivity.this).setIntent(intent);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the unconditional registerReceiver in onCreate.
		unregisterReceiver(payResultReceiver);
	}

	BroadcastReceiver payResultReceiver = new AlipayResultReceiver(this);

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result code 110 carries the chosen coupon; any other result clears it. Both paths set
		// the code and discount as tags on couponView and refundLayout and then recompute the
		// amount to pay.
		if (requestCode == REQUEST_COUPON) {
			if (resultCode == 110) {
				coupon = data.getParcelableExtra("coupon");
				couponDiscount = coupon.getFaceValue();
				if (TextUtils.isEmpty(couponDiscount)) {
					couponDiscount = "0";
				}
				couponCode = coupon.getCouponCode();
				couponView.setTag(coupon.getCouponCode());
				refundLayout.setTag(couponDiscount);
				couponView.setText(getString(R.string.off_pre) + couponDiscount
						+ getString(R.string.RMB_suffix_no_retain));
			} else {
				couponDiscount = "0";
				coupon = null;
				couponCode = "";
				couponView.setTag("");
				refundLayout.setTag("0");
				couponView.setText("");
			}

			refreshPayable();
		}
	}

	/**
	 * 支付请求任务类
	 */
	class PayRequestTask extends AsyncTask<Void, Void, PayMaidanResponse> {

		private String mobileNo;

		private String orderId;

		private String shopId;

		private String payType;

		private Dialog progressDialog;

		private WowoApi loader;

		private Context context;

		private String couponCode;

		private String discountAmount;

		@Override
		protected void onPreExecute() {
			loader = WowoApi.getInstance();
			// The context passed to the constructor must be an Activity, since it is cast here for
			// the dialog; onPayResult dismisses the dialog if it is showing.
			progressDialog = new LoadingDialogBuilder(
					(Activity) context,
					PhoneBillPayActivity.this.getString(R.string.loading))
					.create();
		}

		public PayRequestTask(Context context, String mobileNo, String discountAmount,
				String orderId, String shopId, String payType, String couponCode) {
			this.context = context;
			this.mobileNo = mobileNo;
			this.discountAmount = discountAmount;
			this.orderId = orderId;
			this.shopId = shopId;
			this.payType = payType;
			this.couponCode = couponCode;
		}

		@Override
		protected PayMaidanResponse doInBackground(Void... params) {
			PayMaidanResponse response;
			try {
				// Runs off the main thread and also stores the response in the activity's
				// payResponse field. Any exception gives a null result, which onPayResult handles
				// only by dismissing the dialog.
				response = loader.payMaidan(context, mobileNo, orderId, shopId,
						payType, couponCode, discountAmount);
				payResponse = response;
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(PayMaidanResponse result) {
			onPayResult(result);
		}

		protected void onPayResult(PayMaidanResponse response) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}

			// Both ret and orderIdType must be present to branch. With ret 0, orderIdType 2 opens
			// WXPayEntryActivity, 0 posts payType as a message id to payHandler, and 3 or 4 starts
			// a PayTask; any other case shows the response's txt as a toast when it is not empty.
			if (response != null) {
				String errorCode = response.getRet();
				String orderIdType = response.getOrderIdType();
				if (!TextUtils.isEmpty(errorCode)
						&& !TextUtils.isEmpty(orderIdType)) {

					// Saved before ret is checked, so it is set on error codes too.
					tradeOrderId = response.getTradeOrderId();
					if ("0".equals(errorCode)
							&& "2".equals(orderIdType)) {

						// 下单完成启动微信支付页面
						startWxPayActivity(shopName, price, payableAmount, tradeOrderId, mobileNo,
								EXTRA_CATEGORY, response.getRefundMessage(), refundStr, placeResponse.getReturnPrice());
					} else if ("0".equals(errorCode)
							&& "0".equals(orderIdType)) {
						// payType must be a number, since it becomes the message id.
						payHandler.sendEmptyMessage(Integer.parseInt(payType));
					} else if ("0".equals(errorCode)
							&& ("3".equals(orderIdType) || "4".equals(orderIdType))) {
						/**
						 * 调用充值接口
						 */
						PayTask payTask = new PayTask(context,
								mobileNo, priceText, "1", couponCode, refundStr, payHandler);
						payTask.execute((Void) null);

					} else {
						errorCode = response.getTxt();
						if (!TextUtils.isEmpty(errorCode)) {
							Toast.makeText(context, errorCode, Toast.LENGTH_SHORT)
									.show();
						}
					}
				} else {
					errorCode = response.getTxt();
					if (!TextUtils.isEmpty(errorCode)) {
						Toast.makeText(context, errorCode, Toast.LENGTH_SHORT)
								.show();
					}
				}
			}

		}
	}

	/**
	 * Created at construction with this activity; PayRequestTask posts to it and passes it to
	 * PayTask.
	 */
	Handler payHandler = new PayHandler(this);

}
