/*
 * Runs a pay-the-bill-at-a-shop screen: the user enters a spend, an optional amount kept out of
 * the rebate, a coupon and whether to use the rebate balance, then picks a payment method and
 * submits an order. onCreate checks for a shop id, wires the listeners and, once the login flag is
 * set, loads shop data on a worker thread that posts message 0 to resultHandler, which leads to
 * onPrepareResult and showPrepareOrder. Every edit, toggle or coupon result runs recalculate,
 * which updates the payable and rebate amounts, the submit button and the payment list. Submitting
 * runs CreateOrderTask, whose result either opens the pay result screen or posts the pay type code
 * to payHandler. prepareResponse and orderResponse are shared between worker threads and the main
 * thread, and the chosen method is kept in preferences under "paymethod".
 */
package com.elreza;

import api.WowoApi;
import android.annotation.SuppressLint;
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
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import app.payment.PayIntentHelper;
import com.elreza.couponorder.list.OrderListUtils;
import com.elreza.entity.Coupon;
import com.elreza.entity.PayType;
import com.elreza.json.bean.business.PrepareOrderRespBusiness;
import com.elreza.json.response.CreateOrderResponse;
import com.elreza.json.response.PrepareOrderResponse;
import com.elreza.phonebill.pay.PhoneBillBaseActivity;
import com.elreza.phonebill.pay.SwitchButton;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.SpannableTextBuilder;
import com.elreza.utils.UpdateSession;
import com.elreza.view.ConfirmDialog;
import com.elreza.wxapi.WXPayEntryActivity;

import java.text.DecimalFormat;
import java.util.List;

/**
 * 优惠买单
 * 
 */
@SuppressLint("HandlerLeak")
public class YouhuiMaidanActivity extends PhoneBillBaseActivity implements
		OnClickListener {

	/**
	 * 类别
	 */
	public static final String CATEGORY_YHMD = "phonebill_category_yhmd";

	/**
	 * 商户名称
	 */
	public static final String EXTRA_SHOP_NAME = "phonebill_shopname";

	/**
	 * 消费金额
	 */
	public static final String EXTRA_PRICE = "phonebill_price";

	/**
	 * 可能排除金额
	 */
	public static final String EXTRA_PRICE_EXCEPT = "phonebill_price_except";

	/**
	 * 实付金额
	 */
	public static final String EXTRA_NEED_PAY = "phonebill_needpay";

	/**
	 * 订单id
	 */
	public static final String EXTRA_ORDER_ID = "phonebill_orderid";

	/**
	 * 返现
	 */
	public static final String EXTRA_REBATE = "phonebill_fanxian";

	/**
	 * 手机号码
	 */
	public static final String EXTRA_MOBILE = "phonebill_mobile";

	/**
	 * 下单时间
	 */
	public static final String EXTRA_ORDER_TIME = "phonebill_order_time";

	/**
	 * 提示
	 */
	public static final String EXTRA_REFUND_TIP = "phonebill_refundtip";

	// activity tag
	public static final String PAY_ACTIVITY_TAG = "phonebillpayactivity";

	// 选择优惠券
	private static final int REQUEST_COUPON = 10000;

	// 登录
	private static final int REQUEST_LOGIN = 10001;

	/**
	 * Set to this in bindViews; used by the worker threads, the order task and the payment row
	 * builders.
	 */
	Context context;

	private ScrollView scrollView;

	// 加载进度ui
	private LinearLayout loadingLayout;

	/**
	 * Error text that showError puts in place of the form.
	 */
	private TextView messageView;

	/*** 上方 ***/
	// 返回按钮
	private ImageView backButton;

	// 商户名称
	private TextView shopNameView;

	// 说明按钮
	private TextView helpView;

	/*** 中部 ***/
	// 消费金额输入框
	private EditText priceInput;

	// 排除金额输入框
	private EditText exceptPriceInput;

	// 使用优惠券
	private LinearLayout voucherLayout;

	/**
	 * Shows the chosen coupon's face value and carries its coupon id as the view tag.
	 */
	private TextView voucherView;

	// 返现
	private LinearLayout rebateLayout;
	// 账户返现
	private TextView rebateBalanceView;
	// 返现按钮
	private SwitchButton rebateSwitch;
	// 返现功能禁用提示
	private TextView rebateDisabledView;

	/*** 下分（支付方式和提交） ***/
	// 应付金额
	private TextView payAmountView;
	// 商户返现比例
	private TextView rebateRateView;
	// 返现金额
	private TextView rebateAmountView;
	// 支付方式
	private RadioGroup payMethodGroup;

	/**
	 * Recreated on each populatePayMethods run, so a button stays null until the server list
	 * contains its code; buttons are matched by view id, not by object.
	 */
	private RadioButton payMethod6Button;
	private RadioButton payMethod7Button;
	// 遮罩层
	private View payMaskView;

	// 提交订单按钮
	private Button submitButton;
	// 页面说明提示
	private TextView tipView;

	/**
	 * US locale so the decimal separator is always "."; callers strip grouping commas after
	 * format. The default number instance keeps at most three fraction digits, so 1234.5f becomes
	 * "1,234.5" and then "1234.5".
	 */
	private DecimalFormat moneyFormat = (DecimalFormat) java.text.NumberFormat.getNumberInstance(java.util.Locale.US);

	/**
	 * Holds the login flag "weather_login_before" and the last chosen pay method "paymethod" (7 or
	 * 6).
	 */
	private SharedPreferences prefs;

	/**
	 * 消费总金额
	 */
	private String priceText = "0";

	/**
	 * 排除金额
	 */
	private String exceptPriceText = "0";

	/**
	 * 是否使用返现 0 不使用1使用
	 */
	String rebateFlag = "0";

	/**
	 * Rebate balance from the prepare response, "0" when empty; subtracted from the price while
	 * the rebate switch is on.
	 */
	private String rebateBalance = "0";

	/**
	 * 支付方式，0 表示未选中
	 */
	String payTypeCode = "1";

	/**
	 * 优惠券id
	 */
	private String couponId = "";

	/**
	 * 优惠券面值
	 */
	private String voucherAmount = "0";

	/**
	 * Coupon returned by the coupon picker, or null after the picker returns any other result
	 * code.
	 */
	Coupon selectedCoupon;

	/**
	 * 商户ID
	 */
	String shopId;

	/**
	 * Passed as-is to the create-order call together with extraInfo.
	 */
	private String sourceId;
	String extraInfo;

	/**
	 * Both strings are reset to "0" at the start of each recalculate and keep "0" when parsing
	 * fails early.
	 */
	private String payableAmount;
	private String rebateAmount;

	/**
	 * View id of the checked payment radio button, written by the group listener and by
	 * restorePayMethod.
	 */
	int selectedPayMethodId;

	// 默认支付方式（列表中的第一项）
	private String defaultPayType;

	/**
	 * True when the payment list was last built with selectable buttons, false when it was built
	 * display-only under the mask; recalculate checks it so it does not rebuild the list on every
	 * keystroke.
	 */
	private boolean payListShown;

	/**
	 * Cleared by submitOrder and onResume.
	 */
	boolean orderPending;

	protected Dialog progressDialog;

	/**
	 * Written on a worker thread by requestPrepareOrder and read on the main thread only after
	 * message 0 arrives; orderResponse is written by CreateOrderTask and requestOrderInfo.
	 */
	PrepareOrderResponse prepareResponse;
	CreateOrderResponse orderResponse;

	/**
	 * Both receivers are registered before the shop id check, so the unregister calls in onDestroy
	 * also have a match when the screen finishes at once.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_youhui_maidan);

		// 注册通知
		IntentFilter intentFilter = new IntentFilter("com.elreza.broadcast.pay.minial");
		registerReceiver(minialPayReceiver, intentFilter);
		IntentFilter intentFilter2 = new IntentFilter("com.elreza.broadcast.pay.wx");
		registerReceiver(wxPayReceiver, intentFilter2);

		Intent intent = getIntent();
		if (intent != null) {
			shopId = intent.getStringExtra("shop_id");
		}

		// Without a shop id the screen closes before bindViews, so no view or preference field is
		// set.
		if (TextUtils.isEmpty(shopId)) {
			finish();
		} else {
			bindViews();

			backButton.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					finish();
				}
			});

			// Each check change stores the selected id and writes the matching code to preferences
			// at once.
			payMethodGroup.setOnCheckedChangeListener(new OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					selectedPayMethodId = checkedId;
					updatePayMethodPref();
				}
			});

			submitButton.setOnClickListener(this);

			// The coupon picker opens only when the price field is neither empty nor "0" and the
			// excluded field is not empty; otherwise the form scrolls to the top and a hint is
			// shown.
			voucherLayout.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					String message = priceInput.getText().toString();
					String message2 = exceptPriceInput.getText().toString();

					if (TextUtils.isEmpty(message) || "0".equals(message) || TextUtils.isEmpty(message2)) {

						scrollView.smoothScrollTo(0, 0);
						String tip = getString(R.string.input_price_tip);
						Toast.makeText(YouhuiMaidanActivity.this, tip, 1000).show();
					} else {
						Intent intent = new Intent(YouhuiMaidanActivity.this, CouponSkipActivity.class);
						// Sends priceText as of the last recalculate, with the currency symbol
						// already stripped.
						intent.putExtra("Money", priceText);
						startActivityForResult(intent, REQUEST_COUPON);
					}
				}
			});

			rebateSwitch.setToggleListener(new SwitchButton.ToggleListener() {
				@Override
				public void onToggle(boolean isChecked) {
					// The flag "1" makes recalculate subtract the rebate balance, but only when
					// the shop allows rebates.
					rebateFlag = isChecked ? "1" : "0";
					recalculate();
				}
			});

			helpView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showConfirmDialog(false);
				}
			});
			rebateRateView.setOnClickListener(new YouhuiFanIntroClickListener(this));

			// Each amount field gets a watcher that reruns recalculate and keeps the currency
			// symbol in front, plus a filter that caps integer and decimal digits.
			priceInput.addTextChangedListener(new CurrencyTextWatcher(priceInput));
			AppUtils.addInputFilter(priceInput, new DecimalInputFilter(priceInput));
			exceptPriceInput.addTextChangedListener(new CurrencyTextWatcher(exceptPriceInput));
			AppUtils.addInputFilter(exceptPriceInput, new DecimalInputFilter(exceptPriceInput));

			// The loading view stays up until the prepare result or an error arrives.
			showLoading();

			// A user who is not logged in goes to the login screen; onActivityResult then either
			// finishes or starts the same load.
			if (!prefs.getBoolean("weather_login_before", false)) {
				Intent intent2 = new Intent(YouhuiMaidanActivity.this, LoginRegActivity.class);
				startActivityForResult(intent2, REQUEST_LOGIN);
			} else {
				requestPrepareOrder();
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		if (orderPending) {
			orderPending = false;
		}

	}

	/**
	 * Maps the selected button to stored code 7 or 6; any other id, including none checked, leaves
	 * the stored value unchanged. commit writes synchronously.
	 */
	final void updatePayMethodPref() {
		if (payMethod7Button != null && selectedPayMethodId == payMethod7Button.getId()) {
			prefs.edit().putInt("paymethod", 7).commit();
		} else if (payMethod6Button != null && selectedPayMethodId == payMethod6Button.getId()) {
			prefs.edit().putInt("paymethod", 6).commit();
		}
	}

	/**
	 * Also sets context and prefs, so it must run before onCreate reads the login flag. Help stays
	 * hidden and the pay mask stays gone until shop data is loaded.
	 */
	private void bindViews() {
		context = this;
		prefs = getBaseContext().getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		scrollView = (ScrollView) findViewById(R.id.scroll_view);

		messageView = (TextView) findViewById(R.id.message_text);
		loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);

		backButton = (ImageView) findViewById(R.id.back_button);
		shopNameView = (TextView) findViewById(R.id.shop_name);
		shopNameView.setText("");
		helpView = (TextView) findViewById(R.id.help_button);
		helpView.setVisibility(View.INVISIBLE);
		priceInput = (EditText) findViewById(R.id.price_input);
		exceptPriceInput = (EditText) findViewById(R.id.except_price_input);
		voucherLayout = (LinearLayout) findViewById(R.id.voucher_layout);
		voucherView = (TextView) findViewById(R.id.voucher_text);
		rebateLayout = (LinearLayout) findViewById(R.id.rebate_layout);
		rebateBalanceView = (TextView) findViewById(R.id.rebate_balance);
		rebateSwitch = (SwitchButton) findViewById(R.id.rebate_switch);
		rebateDisabledView = (TextView) findViewById(R.id.rebate_disabled);
		payAmountView = (TextView) findViewById(R.id.pay_amount);
		rebateRateView = (TextView) findViewById(R.id.rebate_rate);
		rebateAmountView = (TextView) findViewById(R.id.rebate_amount);
		payMethodGroup = (RadioGroup) findViewById(R.id.pay_method_group);
		payMaskView = findViewById(R.id.pay_mask);
		submitButton = (Button) findViewById(R.id.submit_button);
		tipView = (TextView) findViewById(R.id.tip_text);

		payMaskView.setVisibility(View.GONE);
	}

	/**
	 * Fills the header, rebate balance, rebate rate and tip from the business data, shows the
	 * voucher and rebate rows where the flag is "0", then builds the selectable payment list and
	 * restores the saved choice. A null response or business leaves only the scroll view shown and
	 * the list emptied.
	 */
	private void showPrepareOrder() {
		scrollView.setVisibility(View.VISIBLE);
		payMethodGroup.removeAllViews();

		if (prepareResponse != null && prepareResponse.getBusiness() != null) {
			PrepareOrderRespBusiness business = prepareResponse.getBusiness();
			shopNameView.setText(business.getShopname()); // 加载商户名称
			helpView.setVisibility(View.VISIBLE);

			rebateBalance = business.getRebatebalance();
			if (TextUtils.isEmpty(rebateBalance)) {
				rebateBalance = "0";
			}
			rebateBalanceView.setText(getString(R.string.currency_symbol) + rebateBalance);

			SpannableTextBuilder rateBuilder = SpannableTextBuilder.create();
			rateBuilder.addSegment(getString(R.string.rebate_rate_label) + " ");
			// Rate shown as the raw currentrebate text followed by "%", e.g. "5%".
			rateBuilder.addColoredSegment(business.getCurrentrebate() + "%", Color.parseColor("#ffae3b"));
			rebateRateView.setText(rateBuilder.build());

			// tips
			tipView.setText(business.getMessage());

			// Only "0" shows the coupon row; any other value, including null, hides it.
			if ("0".equals(business.getIsvoucher())) {
				voucherLayout.setVisibility(View.VISIBLE);
			} else {
				voucherLayout.setVisibility(View.GONE);
			}

			// With rebates allowed, the switch is turned on when the balance parses to more than
			// 0; a balance that does not parse leaves the switch as it was.
			if ("0".equals(business.getIsrebate())) {
				rebateLayout.setVisibility(View.VISIBLE);
				rebateSwitch.setVisibility(View.VISIBLE);
				rebateDisabledView.setVisibility(View.GONE);
				try {
					Float fr = Float.valueOf(Float.parseFloat(rebateBalance));
					if (fr.floatValue() > 0) {
						rebateSwitch.setChecked(true);
					}
				} catch (Exception e) {

				}
			} else {
				// 不使用返现
				rebateLayout.setVisibility(View.VISIBLE);
				// With rebates not allowed, the row stays visible but the switch is swapped for
				// the disabled notice.
				rebateSwitch.setVisibility(View.GONE);
				rebateDisabledView.setVisibility(View.VISIBLE);
			}

			// 填充支付方式
			populatePayMethods(true);
			restorePayMethod();
		}
	}

	/**
	 * Payable = price − rebate balance (rebates allowed and switch on) − voucher value (vouchers
	 * allowed), floored at 0. Rebate = (price − excluded) × currentrebate / 100, where the
	 * excluded amount counts only when it is not above the price. Example: price 100, balance 12.5
	 * with the switch on, voucher 10 gives 77.5 to pay; excluded 20 at rate 5 gives 80 × 5 / 100 =
	 * 4, shown as "4". Submit is valid only for 0 < price ≤ 5000 with excluded ≤ price.
	 */
	final void recalculate() {
		if (prepareResponse != null && prepareResponse.getBusiness() != null) {

			payableAmount = "0";
			rebateAmount = "0";

			// The watchers put the currency symbol in front of the text, so it is removed before
			// parsing.
			priceText = priceInput.getText().toString().trim().replace(getResources().getString(R.string.currency_symbol),
					"");
			exceptPriceText = exceptPriceInput.getText().toString().trim()
					.replace(getResources().getString(R.string.currency_symbol), "");

			Float priceFloat = 0F;
			Float needPayFloat = 0F;
			Float exceptFloat = 0F;

			boolean submitValid = false;
			boolean payableValid = false;
			// A parse failure on an empty or lone "." field jumps to the catch and keeps whatever
			// was set before it; if the price itself fails, submit stays invalid and both amounts
			// stay "0".
			try {
				priceFloat = Float.parseFloat(priceText);
				if (priceFloat > 0F && priceFloat <= 5000F) {
					submitValid = true;
				} else {
					submitValid = false;
				}
				PrepareOrderRespBusiness business = prepareResponse.getBusiness();

				needPayFloat = priceFloat;
				if ("0".equals(business.getIsrebate()) && "1".equals(rebateFlag)) {
					if (!TextUtils.isEmpty(rebateBalance)) {
						needPayFloat = priceFloat - Float.parseFloat(rebateBalance);
					}
				}
				if ("0".equals(business.getIsvoucher())) {
					if (!TextUtils.isEmpty(voucherAmount)) {
						needPayFloat = needPayFloat - Float.parseFloat(voucherAmount);
					}
				}

				// Payable is invalid when nothing is left to pay, e.g. a 50 voucher on a 40 bill,
				// which clamps the shown amount to 0.
				if (needPayFloat > 0F) {
					payableValid = true;
				} else {
					needPayFloat = 0F;
					payableValid = false;
				}

				payableAmount = moneyFormat.format(needPayFloat).replaceAll(",", "");

				if (!TextUtils.isEmpty(business.getCurrentrebate())) {
					Float exceptFloat2 = priceFloat;
					if (!TextUtils.isEmpty(exceptPriceText)) {
						Float exceptValue = Float.parseFloat(exceptPriceText);
						// An excluded amount above the price is ignored for the rebate base here,
						// and the submit check below marks it invalid.
						if (exceptValue <= priceFloat) {
							exceptFloat2 = priceFloat - exceptValue;
						}
					}
					Float rebate = (exceptFloat2 * Float.parseFloat(business.getCurrentrebate()) / 100);
					// Rebates under one cent keep "0"; larger ones are cut, not rounded, to two
					// decimals, e.g. 4.125 gives "4.125" and then "4.12".
					if (rebate >= 0.01f) {
						rebateAmount = moneyFormat.format(rebate).replaceAll(",", "");
						rebateAmount = trimDecimals(rebateAmount);
					}

				}

				if (!TextUtils.isEmpty(exceptPriceText)) {
					exceptFloat = Float.parseFloat(exceptPriceText);
					if (exceptFloat > priceFloat) {

						submitValid = false;
					}
				}
			} catch (Exception e) {

			}

			SpannableTextBuilder payAmountBuilder = SpannableTextBuilder.create();
			payAmountBuilder.addSegment(getString(R.string.currency_symbol));
			payAmountBuilder.addSegment(payableAmount).addSpan(new AbsoluteSizeSpan(20, true));
			payAmountView.setText(payAmountBuilder.build());

			SpannableTextBuilder rebateBuilder = SpannableTextBuilder.create();
			rebateBuilder.addSegment(getString(R.string.rebate_amount_label) + "：");
			rebateBuilder.addColoredSegment(getString(R.string.currency_symbol) + rebateAmount, Color.parseColor("#e00000"));
			rebateAmountView.setText(rebateBuilder.build());

			submitButton.setText(getString(R.string.submit_order));
			// The listener is set again on each valid pass, together with the enabled style.
			if (submitValid) {
				submitButton.setTextColor(Color.WHITE);
				submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
				submitButton.setEnabled(submitValid);
				submitButton.setClickable(submitValid);
				submitButton.setOnClickListener(this);
			} else {
				submitButton.setTextColor(Color.parseColor("#acacac"));
				submitButton.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				// The excluded-amount message is set after the over-limit one, so it wins when
				// both apply, e.g. price 6000 with excluded 7000.
				if (priceFloat > 5000F) {
					submitButton.setText(getString(R.string.amount_over_limit));
				}
				if (exceptFloat > priceFloat) {
					submitButton.setText(getString(R.string.except_price_too_large));
				}

				submitButton.setEnabled(submitValid);
				submitButton.setClickable(submitValid);
			}

			// With something to pay, the mask is removed and a display-only list is rebuilt as
			// selectable. With nothing to pay, the mask is sized to the group's current height to
			// cover it and the list is rebuilt display-only. When the group has no height yet or
			// the mask has no layout params, the code falls through and only makes sure a
			// selectable list exists.
			boolean needUpdatePayList = true;
			if (payableValid) {
				payMaskView.setVisibility(View.GONE);
				payMaskView.setOnClickListener(null);

				if (!payListShown) {
					populatePayMethods(true);
					restorePayMethod();
					needUpdatePayList = false;
				}
			} else {
				// Height is 0 before the first layout pass, so the mask cannot be sized then.
				int paddingTop = payMethodGroup.getHeight();
				if (paddingTop > 0) {

					ViewGroup.LayoutParams lp = payMaskView.getLayoutParams();
					if (lp != null) {
						lp.height = paddingTop;
						payMaskView.setLayoutParams(lp);
						payMaskView.setVisibility(View.VISIBLE);
						// Taps on the mask reach onClick, which acts only for submitButton, so
						// they are absorbed.
						payMaskView.setOnClickListener(this);

						if (payListShown) {
							populatePayMethods(false);
						}

						needUpdatePayList = false;
					}
				}
			}

			if (needUpdatePayList) {
				if (!payListShown) {
					populatePayMethods(true);
					restorePayMethod();
				}
			}
		}
	}

	/**
	 * Clears the group and adds one row for each entry with code "7" or "6"; rows for other codes
	 * are not built. showCheckBox is recorded in payListShown so recalculate knows which mode is
	 * on screen.
	 */
	private void populatePayMethods(boolean showCheckBox) {
		payMethodGroup.removeAllViews();
		payListShown = showCheckBox;

		PrepareOrderRespBusiness business = prepareResponse.getBusiness();
		if (business != null) {
			List<PayType> paytypeList = business.getPaytype();
			if (paytypeList != null) {
				int size = paytypeList.size();
				if (size > 0) {
					for (int i = 0; i < size; i++) {
						PayType payType = paytypeList.get(i);
						String code = payType.getId();
						String name = payType.getName();
						String desc = payType.getDesc();
						String icon = payType.getIcon();

						if ("7".equals(code)) {
							payMethod7Button = OrderListUtils.createRadioButtonWithArrow(context, OrderListUtils
									.loadIconDrawable(context, 7, icon), showCheckBox);
							OrderListUtils.setRadioButtonText(payMethod7Button, name, "#616365", desc, "#a5a5a5");
							addPayMethodView(payMethod7Button, i == size - 1);
						} else if ("6".equals(code)) {
							payMethod6Button = OrderListUtils.createRadioButtonWithArrow(context, OrderListUtils
									.loadIconDrawable(context, 6, icon), showCheckBox);
							OrderListUtils.setRadioButtonText(payMethod6Button, name, "#616365", desc, "#a5a5a5");
							addPayMethodView(payMethod6Button, i == size - 1);
						}

						// 默认支付方式（列表中的第一项）
						if (i == 0) {
							defaultPayType = code;
						}
					}
				}
			}
		}
	}

	/**
	 * Adds a 1px divider with 10dp side margins after each row that is not at the last list index.
	 */
	private void addPayMethodView(RadioButton button, boolean isLast) {
		payMethodGroup.addView(button);

		if (!isLast) {
			View lineView = new View(this);
			lineView.setBackgroundColor(getResources().getColor(R.color.divider));
			RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, 1);
			params.setMargins(AppUtils.dpToPx(10.0F), 0, AppUtils.dpToPx(10.0F), 0);
			payMethodGroup.addView(lineView, params);
		}
	}

	/**
	 * Restore pay method selection.
	 */
	public void restorePayMethod() {

		// Reads the stored code, falling back to the default code, and checks button 7 or 6 if it
		// exists and is visible; if neither matches but the default is 7, button 7 is checked.
		// Example: stored 6, no row for 6, default 7 leads to 7 being checked and saved. With no
		// match nothing is checked and selectedPayMethodId keeps its old value.
		if (!TextUtils.isEmpty(defaultPayType)) {
			int savedPayMethod = prefs.getInt("paymethod", Integer.parseInt(defaultPayType));
			if (savedPayMethod == 7 && payMethod7Button != null && payMethod7Button.getVisibility() == View.VISIBLE) {
				payMethod7Button.setChecked(true);
				selectedPayMethodId = payMethod7Button.getId();
			} else if (savedPayMethod == 6 && payMethod6Button != null && payMethod6Button.getVisibility() == View.VISIBLE) {
				payMethod6Button.setChecked(true);
				selectedPayMethodId = payMethod6Button.getId();
			} else {
				if (Integer.parseInt(defaultPayType) == 7 && payMethod7Button != null
						&& payMethod7Button.getVisibility() == View.VISIBLE) {
					payMethod7Button.setChecked(true);
					selectedPayMethodId = payMethod7Button.getId();
				}
			}

			updatePayMethodPref();
		}
	}

	/**
	 * Converts the selection into the API code: button 7 gives "1", button 6 gives "6", and no
	 * selection or a display-only list gives "0".
	 */
	private void updatePayType() {
		payTypeCode = "0";
		if (payListShown) {
			if (payMethod7Button != null && selectedPayMethodId == payMethod7Button.getId()) {
				payTypeCode = "1";
			} else if (payMethod6Button != null && selectedPayMethodId == payMethod6Button.getId()) {
				payTypeCode = "6";
			}
		}
	}

	/**
	 * request to get shop information.
	 */
	public void requestPrepareOrder() {

		// The network call runs off the main thread. The result is stored in prepareResponse and
		// message 0 hands it to the main thread. If the call throws, the error view is shown on
		// the main thread.
		new Thread(new Runnable() {
			public void run() {
				try {
					prepareResponse = WowoApi.getInstance().getPrepareOrder(context, shopId);
					resultHandler.sendEmptyMessage(0);
				} catch (Exception e) {
					e.printStackTrace();
					resultHandler.post(new Runnable() {
						public void run() {
							showError(null);
						}
					});
				}
			}
		}).start();
	}

	/**
	 * handle the prepareResponse.
	 */
	public void onPrepareResult() {
		// ret "0" means success; otherwise the server's txt is shown, or the default load-failed
		// text when the response is null.
		if (prepareResponse != null && "0".equals(prepareResponse.getRet())) {
			showContent();
			showPrepareOrder();
		} else {
			showError(prepareResponse != null ? prepareResponse.getTxt() : null);
		}
	}

	/**
	 * Fetches the order by its current id and replaces orderResponse; message -1 is ignored by
	 * resultHandler. A null orderResponse throws inside the try and is only logged.
	 */
	final void requestOrderInfo() {

		new Thread(new Runnable() {
			public void run() {
				try {
					orderResponse = WowoApi.getInstance().getOrderInfo(context, orderResponse.getBusiness().getOrderid());
					resultHandler.sendEmptyMessage(-1);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	/**
	 * Sends the user to login again if the flag is off; otherwise recalculate runs first so
	 * priceText and exceptPriceText are current, and the pay type is derived from the visible list
	 * before the task copies all values.
	 */
	private void submitOrder() {
		if (!prefs.getBoolean("weather_login_before", false)) {
			Intent intent2 = new Intent(YouhuiMaidanActivity.this, LoginRegActivity.class);
			startActivityForResult(intent2, REQUEST_LOGIN);
		} else {
			recalculate();
			updatePayType();
			if (TextUtils.isEmpty(priceText)) {
				String tip = getString(R.string.input_price_tip);
				AppUtils.showMessage(this, tip);
			} else {
				CreateOrderTask createOrderTask = new CreateOrderTask(context, priceText, exceptPriceText, couponId, rebateFlag,
						payTypeCode, sourceId, extraInfo);
				createOrderTask.execute(new Void[] { null });
				orderPending = false;
			}
		}
	}

	/**
	 * Loading, error and content are exclusive states; each of these three methods shows one and
	 * hides the other two.
	 */
	protected void showLoading() {
		scrollView.setVisibility(View.GONE);

		messageView.setVisibility(View.GONE);
		loadingLayout.setVisibility(View.VISIBLE);
	}

	protected void showError(String message) {
		scrollView.setVisibility(View.GONE);

		loadingLayout.setVisibility(View.GONE);
		messageView.setVisibility(View.VISIBLE);

		// A null or empty message falls back to the default load-failed text.
		String tip = TextUtils.isEmpty(message) ? getString(R.string.load_failed) : message;
		messageView.setText(tip);
	}

	protected void showContent() {
		loadingLayout.setVisibility(View.GONE);
		messageView.setVisibility(View.GONE);
		scrollView.setVisibility(View.VISIBLE);
	}

	/**
	 * Cuts at most to two digits after the first dot, without rounding: "3.456" gives "3.45",
	 * while "3.4" and "12" are returned unchanged, as are null and empty input.
	 */
	private String trimDecimals(String s) {

		// 截取小数点后2位
		if (!TextUtils.isEmpty(s)) {

			int dotIndex = s.indexOf(".");
			// dotIndex + 3 is the length kept: the integer part, the dot and two digits.
			if (dotIndex >= 0 && dotIndex + 2 + 1 < s.length()) {
				s = s.substring(0, dotIndex + 2 + 1);
			}
		}

		return s;
	}

	/**
	 * Shows the help message with one button that only dismisses the dialog.
	 */
	void showConfirmDialog(final boolean forceProceed) {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(getString(R.string.dialog_title));
		dialog.setMessage(getString(R.string.help_message));
		dialog.setPositiveButtonRes(R.string.confirm, new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	final void showCancelDialog() {
		final ConfirmDialog dialog = new ConfirmDialog(this);
		dialog.setTitleText(getString(R.string.dialog_title));
		dialog.setMessage(getString(R.string.pay_notice));
		dialog.setPositiveButtonRes(R.string.confirm, new View.OnClickListener() {
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();
	}

	@Override
	public void onClick(View v) {

		if (v == submitButton) {
			submitOrder();

		}
	}

	/**
	 * Needs both the prepare and the order response; it copies the order fields and shop name into
	 * extras tagged with CATEGORY_YHMD and opens the pay result screen.
	 */
	final void startWxPay() {
		if (prepareResponse != null && prepareResponse.getBusiness() != null && orderResponse != null
				&& orderResponse.getBusiness() != null) {
			Intent intent = new Intent(context, WXPayEntryActivity.class);
			intent.putExtra(EXTRA_ORDER_ID, orderResponse.getBusiness().getOrderid());
			intent.putExtra(EXTRA_MOBILE, orderResponse.getBusiness().getPhonenumber());
			intent.putExtra(EXTRA_SHOP_NAME, prepareResponse.getBusiness().getShopname());
			intent.putExtra(EXTRA_PRICE, orderResponse.getBusiness().getConsumemoney());
			intent.putExtra(EXTRA_PRICE_EXCEPT, orderResponse.getBusiness().getOutrebate());
			intent.putExtra(EXTRA_NEED_PAY, orderResponse.getBusiness().getTotalpayment());
			intent.putExtra(EXTRA_REBATE, orderResponse.getBusiness().getGetrebate());
			intent.putExtra(EXTRA_ORDER_TIME, orderResponse.getBusiness().getCreatetime());
			intent.putExtra(EXTRA_REFUND_TIP, orderResponse.getBusiness().getMessage());
			intent.putExtra("category", CATEGORY_YHMD);
			startActivity(intent);
		}
	}

	/**
	 * Uses the same extras as startWxPay without the category; the intent is also stored in
	 * UpdateSession before the screen opens.
	 */
	final void launchPayResult() {
		if (prepareResponse != null && prepareResponse.getBusiness() != null && orderResponse != null
				&& orderResponse.getBusiness() != null) {
			Intent intent = new Intent();
			intent.putExtra(EXTRA_ORDER_ID, orderResponse.getBusiness().getOrderid());
			intent.putExtra(EXTRA_MOBILE, orderResponse.getBusiness().getPhonenumber());
			intent.putExtra(EXTRA_SHOP_NAME, prepareResponse.getBusiness().getShopname());
			intent.putExtra(EXTRA_PRICE, orderResponse.getBusiness().getConsumemoney());
			intent.putExtra(EXTRA_PRICE_EXCEPT, orderResponse.getBusiness().getOutrebate());
			intent.putExtra(EXTRA_NEED_PAY, orderResponse.getBusiness().getTotalpayment());
			intent.putExtra(EXTRA_REBATE, orderResponse.getBusiness().getGetrebate());
			intent.putExtra(EXTRA_ORDER_TIME, orderResponse.getBusiness().getCreatetime());
			intent.putExtra(EXTRA_REFUND_TIP, orderResponse.getBusiness().getMessage());

			// The pay result flow reads the order type and the bill from these.
			PayIntentHelper.fromType = 2;
			UpdateSession.getInstance(this).setIntent(intent);

			startActivity(intent.setClass(this, WXPayEntryActivity.class));
		}
	}

	/**
	 * Leaving the screen cancels the order it created; the server keeps a paid one.
	 */
	@Override
	public void finish() {
		// The cancel runs on a new thread so finishing does not wait on the network; it runs on
		// every finish, including the early one with no shop id and the one after a failed login.
		new Thread(new YouhuiCancelOrderRunnable(this)).start();
		super.finish();
	}

	protected void onDestroy() {
		super.onDestroy();
		// 注销通知
		unregisterReceiver(minialPayReceiver);
		unregisterReceiver(wxPayReceiver);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if (requestCode == REQUEST_COUPON) {
			if (resultCode == 110) { // 选中优惠券

				selectedCoupon = intent.getParcelableExtra("coupon");
				voucherAmount = selectedCoupon.getFaceValue();
				// An empty face value becomes "0" so the voucher subtraction in recalculate can
				// parse it.
				if (TextUtils.isEmpty(voucherAmount)) {
					voucherAmount = "0";
				}
				couponId = selectedCoupon.getCouponId();
				voucherView.setTag(selectedCoupon.getCouponId());
				voucherView.setText(getString(R.string.currency_symbol) + voucherAmount);

			} else {

				voucherAmount = "0";
				selectedCoupon = null;

				couponId = "";
				voucherView.setTag("");
				voucherView.setText("");
			}
			recalculate();

		} else if (REQUEST_LOGIN == requestCode) {
			if (!prefs.getBoolean("weather_login_before", false)) {
				finish();
			} else {
				showLoading();
				requestPrepareOrder();
			}
		}
	}

	/**
	 * Receives the numeric pay type code from CreateOrderTask after a successful order.
	 */
	Handler payHandler = new YouhuiPayHandler(this);

	/**
	 * Built on the main thread when the activity is created, so handleMessage runs there; message
	 * 0 delivers the prepare result, and -1 or any other code does nothing.
	 */
	Handler resultHandler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0: // Load service info
				onPrepareResult();
				break;
			case -1:
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 金额输入框 输入货币格式化
	 * 
	 * 
	 */
	class CurrencyTextWatcher implements TextWatcher {

		private EditText editText;

		public CurrencyTextWatcher(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Recalculates on every change, then keeps the symbol in front: text that already
			// starts with it and is longer is left alone, and so is empty text. Otherwise the
			// symbol is removed, added back in front, and the text set again, which reenters the
			// watcher but then returns early. Typing "5" into an empty field gives the symbol
			// followed by "5" at 24dp with the cursor at the end; deleting down to the lone symbol
			// clears the field and sets 15dp.
			recalculate();
			if (s != null) {
				String prefix = getString(R.string.currency_symbol);
				String original = s.toString();
				if (original.startsWith(prefix) && original.length() > prefix.length()) {
					return;
				}
				if (TextUtils.isEmpty(original)) {
					return;
				}

				original = original.replace(prefix, "");
				if (!TextUtils.isEmpty(original)) {
					original = prefix + original;
				}
				editText.setText(original);
				String cache = editText.getText().toString();

				if (!TextUtils.isEmpty(cache)) {
					editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
					editText.setSelection(cache.length());
				} else {
					editText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				}
			}

		}

		@Override
		public void afterTextChanged(Editable s) {

		}

	}

	/**
	 * 金额输入过滤 整数部分最多4位，小数点后最多2位
	 * 
	 * 
	 */
	class DecimalInputFilter implements InputFilter {

		private EditText editText;

		public DecimalInputFilter(EditText editText) {
			this.editText = editText;
		}

		@Override
		public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

			// Only single-character inserts are checked; the cursor position relative to the dot
			// decides whether the integer or the decimal part is edited. The integer part takes at
			// most four digits, though a "." is still allowed; the decimal part takes at most two.
			// Example: "1234" rejects "5" but accepts "."; "12.34" rejects another digit after the
			// dot. Returning "" drops the input, and null keeps it.
			boolean isValid = true;

			String original = editText.getText().toString();
			int selectStart = editText.getSelectionStart();
			int indexOfDot = original.indexOf(".");
			boolean isIntegerPart = indexOfDot < 0 ? true : (!(selectStart > indexOfDot));
			original = original.replace(getString(R.string.currency_symbol), "");

			indexOfDot = original.indexOf(".");

			if (source != null && source.length() == 1) {
				String sourceString = source.toString();

				if (isIntegerPart) {
					int total = original.length();
					int integerLength = indexOfDot >= 0 ? indexOfDot : total;
					if (integerLength >= 4 && !sourceString.startsWith(".")) {
						isValid = false;
					}
				} else {
					int decimalLength = indexOfDot >= 0 ? (original.length() - indexOfDot - 1) : 0;
					if (decimalLength >= 2) {
						isValid = false;
					}
				}
			}

			return (!isValid) ? "" : null;
		}
	}

	/**
	 * Shows a loading dialog, calls createOrder on a background thread with the values copied at
	 * submit time, and handles the result on the main thread. Its fields hide the activity's
	 * fields of the same names.
	 */
	class CreateOrderTask extends AsyncTask<Void, Void, CreateOrderResponse> {
		private Context context;
		private String price;
		private String exceptPrice;
		private String couponId;
		private String rebateFlag;
		private String payTypeCode;
		private String sourceId;
		private String extraInfo;

		public CreateOrderTask(Context context, String price, String exceptPrice, String couponId, String rebateFlag,
				String payTypeCode, String sourceId, String extraInfo) {
			super();
			this.context = context;
			this.price = price;
			this.exceptPrice = exceptPrice;
			this.couponId = couponId;
			this.rebateFlag = rebateFlag;
			this.payTypeCode = payTypeCode;
			this.sourceId = sourceId;
			this.extraInfo = extraInfo;
		}

		private WowoApi apiClient;
		private Dialog loadingDialog;

		@Override
		protected void onPreExecute() {
			apiClient = WowoApi.getInstance();
			loadingDialog = new LoadingDialogBuilder((Activity) context, getString(R.string.submitting)).show();
		}

		@Override
		protected CreateOrderResponse doInBackground(Void... params) {

			CreateOrderResponse response = null;
			try {
				// Cleared first so a failed or skipped call leaves null; this is the activity's
				// orderResponse, later read by startWxPay and launchPayResult.
				orderResponse = null;
				if (prepareResponse != null && prepareResponse.getBusiness() != null)
					orderResponse = apiClient.createOrder(context, shopId, price, exceptPrice, couponId, rebateFlag,
							payTypeCode, sourceId, extraInfo);
			} catch (Exception e) {
				e.printStackTrace();
			}
			response = orderResponse;

			return response;
		}

		@Override
		protected void onPostExecute(CreateOrderResponse response) {
			// 销毁进度框
			if ((loadingDialog != null) && loadingDialog.isShowing()) {
				loadingDialog.dismiss();
			}
			// A null response, from an exception or a missing prepare response, only dismisses the
			// dialog.
			if (response != null) {
				String ret = response.getRet();
				String rcode = response.getRcode();
				// A missing ret or rcode shows the server text, if there is any, and nothing else
				// happens.
				if (TextUtils.isEmpty(ret) || TextUtils.isEmpty(rcode)) {
					String txt = response.getTxt();
					if (!TextUtils.isEmpty(txt)) {
						Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
					}
				} else {
					// ret "0" with rcode "2" (paid already) opens the result page. ret "0" with
					// rcode "0" posts the numeric pay type code to payHandler. Anything else shows
					// an error and reloads the prepare data.
					if ("0".equals(ret) && "2".equals(rcode)) {
						startWxPay();
					} else {

						if ("0".equals(ret) && "0".equals(rcode)) {
							YouhuiMaidanActivity.this.payHandler.sendEmptyMessage(Integer.parseInt(payTypeCode));
						} else {
							String txt = response.getTxt();
							String tip = TextUtils.isEmpty(txt) ? getString(R.string.create_order_failed) : txt;
							Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
							// Reloads the shop data after the error; the form stays on screen
							// until the new result arrives.
							requestPrepareOrder();
						}
					}
				}
			}
		}
	}

	/**
	 * Both receivers take the activity and are registered in onCreate for the two pay broadcast
	 * actions.
	 */
	BroadcastReceiver minialPayReceiver = new YouhuiPayResultReceiver(this);

	BroadcastReceiver wxPayReceiver = new YouhuiPayCodeReceiver(this);
}
