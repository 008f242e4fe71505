/*
 * Shows the payment screen for a placed order and starts the payment. onCreate first calls
 * initViews, which binds the views and reads the goods info and order response from the launch
 * intent. It then registers the broadcast receivers, which onDestroy unregisters, and fills in the
 * price, balance, discount and coupon rows. Only when an amount is still due and the response
 * lists pay types does it build the pay-method radio buttons, restore the last choice from shared
 * preferences and attach the click and check listeners. The pay button turns the radio and balance
 * state into payTypeCode through resolvePayType. onActivityResult applies voucher results,
 * recomputes the amount due and reads Alipay results.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

import com.elreza.R;
import com.elreza.VouchersActivity;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.couponorder.list.OrderListUtils;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.Coupon;
import com.elreza.entity.PayType;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.utils.AppUtils;
import com.elreza.view.DashedLine;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class CommonPayActivity extends FragmentActivity implements View.OnClickListener {

	Context context;

	TextView needToPayText;
	private TextView goodsNameText, quantityText, unitPriceText, orderAmountText, couponText, balanceLabel, discountText,
	        usedBalanceText;
	TextView balanceText;
	private Intent launchIntent;
	/**
	 * couponCode stays null until onActivityResult runs and is passed as-is to PayOrderTask;
	 * algorithm comes from the "algorithm" intent extra and goes to both PayOrderTask and
	 * PayResultHandler2.
	 */
	String couponCode, goodsName, algorithm;
	private String orderId;
	PlaceOrderResponse orderResponse;
	TransferGoodsInfo goodsInfo;
	private RadioGroup payRadioGroup;
	/**
	 * Radios are only created for pay type ids "1", "2", "4", "6" and "7" from the response, and
	 * any that were not created stay null, which is why every comparison checks for null first.
	 */
	private RadioButton payRadio1, payRadio2, payRadio4, payRadio6, payRadio7;
	private Button payButton;
	LinearLayout needToPayLayout;
	private LinearLayout voucherLayout;
	/**
	 * Amounts are kept as the response's strings. balance and usedBalance are forced to "0" when
	 * empty so that later Float.parseFloat calls don't fail on them.
	 */
	String usedBalance, balance, payTypeCode, orderAmount;
	private String needToPay, quantity, unitPrice, unitSuffix;
	Coupon selectedCoupon;
	/**
	 * restoreSelectedPayType writes this, and selectPayTypeFromRadio, resolvePayType and
	 * savePayType compare it with each radio's view id. It stays 0 when no radio was restored.
	 */
	int checkedRadioId;
	/**
	 * The id of the first entry in the pay type list. restoreSelectedPayType parses it with
	 * Integer.parseInt, so a missing or non-numeric first id throws there.
	 */
	private String defaultPayType;

	private SharedPreferences prefs;
	private ImageView closeButton;
	private DashedLine dashedLine;

	/**
	 * Locale.US fixes the decimal point as '.' and the grouping separator as ','. Callers strip
	 * the commas, so 1234.5 formats as "1,234.5" and becomes "1234.5".
	 */
	DecimalFormat decimalFormat = (DecimalFormat) java.text.NumberFormat.getNumberInstance(java.util.Locale.US);

	CheckBox balanceCheckBox;
	BroadcastReceiver minialPayReceiver = new PayResultReceiver(this);
	private BroadcastReceiver setPasswordReceiver = new PayBackToggleReceiver(this);
	private BroadcastReceiver wrongPasswordReceiver = new PayOptionDisableReceiver(this);
	/**
	 * Built in onCreate rather than at declaration because its constructor needs views that
	 * initViews looks up.
	 */
	private PayHalfBackReceiver halfBackReceiver;
	private AlipayCloseReceiver alipayCloseReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.common_pay);
		// Must run before everything below: it sets context, goodsInfo and orderResponse, and all
		// later steps dereference them.
		initViews();

		/*** 注册广播 ***/
		IntentFilter f = new IntentFilter("com.elreza.broadcast.pay.minial");
		// Each registerReceiver here has a matching unregisterReceiver in onDestroy, so adding or
		// removing a receiver means changing both places.
		registerReceiver(minialPayReceiver, f);

		IntentFilter intentFilter = new IntentFilter("com.elreza.setpassword");
		registerReceiver(setPasswordReceiver, intentFilter);

		IntentFilter wrongPass = new IntentFilter("paypwd_wrong");
		registerReceiver(wrongPasswordReceiver, wrongPass);

		halfBackReceiver = new PayHalfBackReceiver(balanceCheckBox, couponText, voucherLayout);
		IntentFilter pwfCodeFilter = new IntentFilter("half_back_reciever");
		registerReceiver(halfBackReceiver, pwfCodeFilter);

		alipayCloseReceiver = new AlipayCloseReceiver((Activity) context);
		IntentFilter alipayfilter = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, alipayfilter);

		/**
		 * 初始化
		 */
		goodsName = goodsInfo.getFromCity();
		// The goods name and unit price are read from the transferred goods info's from-city and
		// from-address fields.
		unitPrice = goodsInfo.getFromAddress();
		quantity = orderResponse.getBuyCount();
		orderAmount = orderResponse.getAmount();
		balance = orderResponse.getBalance();
		orderId = orderResponse.getOrderId();
		usedBalance = orderResponse.getSurplus(); // 该订单已经使用的余额
		needToPay = orderResponse.getNeedAmount();
		unitSuffix = orderResponse.getUserMsg();

		// A non-empty user message is wrapped in parentheses and appended to the balance line; an
		// empty one adds nothing.
		if (TextUtils.isEmpty(unitSuffix)) {
			unitSuffix = "";
		} else {
			unitSuffix = "(" + unitSuffix + ")";
		}

		if (TextUtils.isEmpty(quantity)) {
			quantity = "0";
		}

		if (TextUtils.isEmpty(balance)) {
			balance = "0";
		}

		if (TextUtils.isEmpty(usedBalance)) {
			usedBalance = "0";
		}

		if (!TextUtils.isEmpty(goodsName)) {
			goodsNameText.setText(goodsName);
		}

		if (!TextUtils.isEmpty(unitPrice)) {
			unitPriceText.setText("单价：￥" + unitPrice);
		} else {
			unitPriceText.setText("单价：￥");
		}

		if (!TextUtils.isEmpty(quantity)) {
			quantityText.setText("数量: " + quantity);
		}

		if (!TextUtils.isEmpty(orderAmount)) {
			orderAmountText.setText(orderAmount);
		}

		// 该订单已经使用余额
		if (!TextUtils.isEmpty(usedBalance) && !usedBalance.equals("0")) {
			// Shown only when the used balance is neither empty nor exactly "0", so a value such
			// as "0.00" is still displayed.
			usedBalanceText.setText("该订单已使用余额￥" + usedBalance);
			usedBalanceText.setVisibility(View.VISIBLE);
		} else {
			usedBalanceText.setVisibility(View.GONE);
		}
		String useBalance = orderResponse.getUseBalance();
		// Hides the balance label and checkbox when the balance parses to zero. For example,
		// "0.00" is hidden too, and a non-numeric balance throws here.
		if (TextUtils.isEmpty(balance) || Float.parseFloat(balance) == 0) {
			balanceLabel.setVisibility(View.GONE);
			balanceCheckBox.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(orderResponse.getDiscount()) || orderResponse.getDiscount().equals("0")) {

			discountText.setVisibility(View.GONE);
		} else {
			String discount = orderResponse.getDiscount();
			discountText.setText("优惠:￥-" + discount);

		}

		balanceText.setText("余额:￥ " + orderResponse.getBalance() + unitSuffix);
		// Any non-empty useBalance other than "1" greys out the balance line and locks the
		// checkbox unchecked. Otherwise the checkbox is made clickable only when hasPayPwd is "1".
		if (!TextUtils.isEmpty(useBalance) && !useBalance.equals("1")) {
			balanceText.setTextColor(Color.parseColor("#9c9c9c"));
			balanceCheckBox.setButtonDrawable(R.drawable.balance_check_disabled);
			balanceCheckBox.setClickable(false);
			balanceCheckBox.setChecked(false);
		} else {
			balanceText.setTextColor(Color.parseColor("#616365"));
			String hasPayPwd = orderResponse.getHasPayPwd();
			if (!TextUtils.isEmpty(hasPayPwd)) {
				if (hasPayPwd.equals("1")) {
					balanceCheckBox.setClickable(true);
				}
			}
		}

		// The voucher row and its dashed separator are shown or hidden together, according to the
		// response's coupon flag.
		if (orderResponse.isUseCoupons()) {

			dashedLine.setVisibility(View.VISIBLE);
			voucherLayout.setVisibility(View.VISIBLE);
		} else {
			voucherLayout.setVisibility(View.GONE);
			dashedLine.setVisibility(View.GONE);
		}

		try {
			// onCreate stops here when needToPay is empty, zero or unparsable, for example "0.00"
			// or "abc". In that case no pay types are built and the close, voucher and pay buttons
			// get no click listener. "1,280.00" is shown as "1280.00".
			if (TextUtils.isEmpty(needToPay) || Float.parseFloat(needToPay.replaceAll(",", "")) == 0) {
				// no need to pay
				return;
			}
			needToPayText.setText("您还需支付：" + needToPay.replaceAll(",", ""));
			needToPayText.setVisibility(View.VISIBLE);

		} catch (Exception e) {
			return;
		}

		// Listeners are attached only when pay types exist, so without them the screen has no
		// active buttons.
		if (orderResponse.getPayTypes() != null && orderResponse.getPayTypes().size() > 0) {
			addPayTypeViews();
			// Must follow addPayTypeViews, which creates the radios and sets defaultPayType.
			// Because it runs before the group listener is attached, its setChecked call does not
			// reach PayMethodCheckListener.
			restoreSelectedPayType();
			payRadioGroup.setOnCheckedChangeListener(new PayMethodCheckListener(this));
			closeButton.setOnClickListener(this);
			voucherLayout.setOnClickListener(this);
			payButton.setOnClickListener(this);
			balanceCheckBox.setOnCheckedChangeListener(new RemainAmountCheckListener(this));
		}
	}

	private void initViews() {
		context = this;
		launchIntent = getIntent();
		goodsNameText = (TextView) findViewById(R.id.goods_name);
		unitPriceText = (TextView) findViewById(R.id.unit_price);
		orderAmountText = (TextView) findViewById(R.id.order_amount);
		quantityText = (TextView) findViewById(R.id.quantity);
		balanceCheckBox = (CheckBox) findViewById(R.id.balance_check);
		closeButton = (ImageView) findViewById(R.id.close_button);
		balanceText = (TextView) findViewById(R.id.balance_text);
		dashedLine = (DashedLine) findViewById(R.id.dashed_line);
		voucherLayout = (LinearLayout) findViewById(R.id.voucher_layout);
		couponText = (TextView) findViewById(R.id.coupon_text);

		// The extras are read under the keys "goodsinfo", "placeorderinfo" and "algorithm". Any
		// code that launches this screen must supply the first two, because onCreate dereferences
		// them.
		goodsInfo = launchIntent.getParcelableExtra("goodsinfo");
		orderResponse = launchIntent.getParcelableExtra("placeorderinfo");
		algorithm = launchIntent.getStringExtra("algorithm");

		needToPayText = (TextView) findViewById(R.id.need_to_pay_text);
		balanceLabel = (TextView) findViewById(R.id.balance_label);
		payRadioGroup = (RadioGroup) findViewById(R.id.pay_radio_group);
		needToPayLayout = (LinearLayout) findViewById(R.id.need_to_pay_layout);
		// The "paymethod" int in this preferences file holds the last chosen pay type id.
		prefs = getBaseContext().getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		payButton = (Button) findViewById(R.id.pay_button);
		discountText = (TextView) findViewById(R.id.discount_text);
		usedBalanceText = (TextView) findViewById(R.id.used_balance_text);

	}

	@Override
	public void onClick(View v) {
		if (R.id.close_button == v.getId()) {
			// The close button sends a synthetic back key so that it goes through the same
			// result-returning path as the hardware back key.
			onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		} else if (R.id.voucher_layout == v.getId()) {
			// Opens the voucher list for this order with request code 0; the coupon comes back
			// through onActivityResult.
			Intent intent = new Intent(context, VouchersActivity.class); 
			intent.putExtra("orderid", orderId);
			startActivityForResult(intent, 0);
		} else if (R.id.pay_button == v.getId()) {
			// Runs before the branch so that payTypeCode matches the current radio and balance
			// state.
			resolvePayType();
			// The password path needs the balance checkbox to be both checked and visible; a
			// hidden checkbox counts as not using the balance.
			if (balanceCheckBox != null && balanceCheckBox.isChecked() && balanceCheckBox.getVisibility() == View.VISIBLE) {
				showPasswordDialog();
			}else{
				// PayOrderTask receives the resolved payTypeCode and the current couponCode, which
				// is still null if no voucher result has arrived.
				app.payment.PayOrderTask payTask = new app.payment.PayOrderTask(context, orderResponse, goodsInfo, payTypeCode, null,
				        new app.payment.PayResultHandler2(context, algorithm), null, couponCode, algorithm);
				payTask.execute((Void) null);
			}
		} 
	}

	/**
	 * Maps the checked radio to a code used without the balance: radio 1 gives "1", radio 2 "2",
	 * radio 4 "7", radio 6 "11" and radio 7 "13". If nothing matches, payTypeCode keeps its
	 * previous value.
	 */
	private void selectPayTypeFromRadio() {
		if (null != payRadio1 && checkedRadioId == payRadio1.getId()) {
			payTypeCode = "1";
		} else if (null != payRadio2 && checkedRadioId == payRadio2.getId()) {
			payTypeCode = "2";
		} else if (null != payRadio4 && checkedRadioId == payRadio4.getId()) {
			payTypeCode = "7";
		} else if (null != payRadio6 && checkedRadioId == payRadio6.getId()) {
			payTypeCode = "11";
		} else if (null != payRadio7 && checkedRadioId == payRadio7.getId()) {
			payTypeCode = "13";
		}
	}

	/**
	 * Compares the balance with needToPay as set in onCreate. For example, with balance "50" and
	 * needToPay "30" the code is "0". With balance "20", the radio picks a combined code: 1 gives
	 * "3", 2 "4", 4 "8", 6 "12" and 7 "14".
	 */
	private void resolvePayType() {
		// 如果使用余额，而且选余额支付
		if (balanceCheckBox != null && balanceCheckBox.getVisibility() == View.VISIBLE) {
			if (balanceCheckBox.isChecked()) {
				if (Float.parseFloat(balance) >= Float.parseFloat(needToPay.replaceAll(",", ""))) {
					payTypeCode = "0"; // 余额支付
				} else {
					if (null != payRadio1 && checkedRadioId == payRadio1.getId()) {
						payTypeCode = "3";
					} else if (null != payRadio2 && checkedRadioId == payRadio2.getId()) {
						payTypeCode = "4";
					} else if (null != payRadio4 && checkedRadioId == payRadio4.getId()) {
						payTypeCode = "8";
					} else if (null != payRadio6 && checkedRadioId == payRadio6.getId()) {
						payTypeCode = "12";
					} else if (null != payRadio7 && checkedRadioId == payRadio7.getId()) {
						payTypeCode = "14";
					}
				}
			} else {
				selectPayTypeFromRadio();
			}
		} else {
			selectPayTypeFromRadio();
		}
	}

	/**
	 * Builds one radio and divider for each listed pay type, in list order.
	 */
	private void addPayTypeViews() {
		List<PayType> payTypes = orderResponse.getPayTypes();
		/** 获取支付宝客户端 数据 **/
		if ("99999".equals("8080")) {
			payTypes = new ArrayList<PayType>();
			PayType payType1 = new PayType();
			payType1.setName("支付宝客户端支付");
			payType1.setId("2");
			payType1.setDesc("推荐安装支付宝客户端的用户使用");
			payType1.setTextColor("#393939");
			payType1.setDescColor("#969696");
			payTypes.add(payType1);
		}
		// The list order is the display order. Entries with unknown ids get no radio, but the
		// first entry still sets defaultPayType whatever its id.
		if (null != payTypes && payTypes.size() > 0) {
			int size = payTypes.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					PayType payType = payTypes.get(i);
					String id = payType.getId();
					String name = payType.getName();
					String desc = payType.getDesc();
					String icon = payType.getIcon();
					String nameColor = payType.getTextColor();
					String descColor = payType.getDescColor();
					// A pay type with a null id throws here.
					if (id.equals("1")) {
						payRadio1 = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, 1, icon));
						payRadio1.setPadding(AppUtils.dpToPx(24.0F), 0, AppUtils.dpToPx(24.0F), 0);
						OrderListUtils.setRadioButtonText(payRadio1, name, nameColor, desc, descColor);
						addPayRadio(payRadio1);
					} else if (id.equals("2")) {
						payRadio2 = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, 2, icon));
						payRadio2.setPadding(AppUtils.dpToPx(24.0F), 0, AppUtils.dpToPx(24.0F), 0);
						OrderListUtils.setRadioButtonText(payRadio2, name, nameColor, desc, descColor);
						addPayRadio(payRadio2);
					} else if (id.equals("4")) {
						payRadio4 = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, 4, icon));
						payRadio4.setPadding(AppUtils.dpToPx(24.0F), 0, AppUtils.dpToPx(24.0F), 0);
						OrderListUtils.setRadioButtonText(payRadio4, name, nameColor, desc, descColor);
						addPayRadio(payRadio4);
					} else if (id.equals("6")) {
						payRadio6 = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, 6, icon));
						payRadio6.setPadding(AppUtils.dpToPx(24.0F), 0, AppUtils.dpToPx(24.0F), 0);
						OrderListUtils.setRadioButtonText(payRadio6, name, nameColor, desc, descColor);
						addPayRadio(payRadio6);
					} else if (id.equals("7")) {
						payRadio7 = OrderListUtils.createRadioButton(context, OrderListUtils.loadIconDrawable(context, 7, icon));
						payRadio7.setPadding(AppUtils.dpToPx(24.0F), 0, AppUtils.dpToPx(24.0F), 0);
						OrderListUtils.setRadioButtonText(payRadio7, name, nameColor, desc, descColor);
						addPayRadio(payRadio7);
					}
					// Only the first entry's id becomes the default.
					if (i == 0) {
						defaultPayType = id;
					}
				}
			}
		}
	}

	public void restoreSelectedPayType() {
		// The saved preference wins when its radio exists and is visible; otherwise the default id
		// is tried. For example, with saved 4 but only ids "1" and "2" offered and a default of
		// "1", radio 1 is checked. If neither matches, nothing is checked.
		int savedPayMethod = prefs.getInt("paymethod", Integer.parseInt(defaultPayType));
		if (savedPayMethod == 1 && payRadio1 != null && payRadio1.getVisibility() == View.VISIBLE) {
			payRadio1.setChecked(true);
			checkedRadioId = payRadio1.getId();
		} else if (savedPayMethod == 2 && payRadio2 != null && payRadio2.getVisibility() == View.VISIBLE) {
			payRadio2.setChecked(true);
			checkedRadioId = payRadio2.getId();
		} else if (savedPayMethod == 4 && payRadio4 != null && payRadio4.getVisibility() == View.VISIBLE) {
			payRadio4.setChecked(true);
			checkedRadioId = payRadio4.getId();
		} else if (savedPayMethod == 6 && payRadio6 != null && payRadio6.getVisibility() == View.VISIBLE) {
			payRadio6.setChecked(true);
			checkedRadioId = payRadio6.getId();
		} else if (savedPayMethod == 7 && payRadio7 != null && payRadio7.getVisibility() == View.VISIBLE) {
			payRadio7.setChecked(true);
			checkedRadioId = payRadio7.getId();
		} else if (Integer.parseInt(defaultPayType) == 1 && payRadio1 != null
		        && payRadio1.getVisibility() == View.VISIBLE) {
			payRadio1.setChecked(true);
			checkedRadioId = payRadio1.getId();
		} else if (Integer.parseInt(defaultPayType) == 2 && payRadio2 != null
		        && payRadio2.getVisibility() == View.VISIBLE) {
			payRadio2.setChecked(true);
			checkedRadioId = payRadio2.getId();
		} else if (Integer.parseInt(defaultPayType) == 4 && payRadio4 != null
		        && payRadio4.getVisibility() == View.VISIBLE) {
			payRadio4.setChecked(true);
			checkedRadioId = payRadio4.getId();
		} else if (Integer.parseInt(defaultPayType) == 6 && payRadio6 != null
		        && payRadio6.getVisibility() == View.VISIBLE) {
			payRadio6.setChecked(true);
			checkedRadioId = payRadio6.getId();
		} else if (Integer.parseInt(defaultPayType) == 7 && payRadio7 != null
		        && payRadio7.getVisibility() == View.VISIBLE) {
			payRadio7.setChecked(true);
			checkedRadioId = payRadio7.getId();
		}
		// Persists whatever was restored, so a fallback to the default replaces a saved method
		// that is no longer offered.
		savePayType();
	}

	private void addPayRadio(RadioButton radioButton) {
		// Every radio is followed by a divider view inside the same RadioGroup.
		payRadioGroup.addView(radioButton);

		View view = OrderListUtils.createDividerLine(context);
		view.setPadding(AppUtils.dpToPx(10.0F), 0, AppUtils.dpToPx(10.0F), 0);
		payRadioGroup.addView(view);
	}

	public void savePayType() {
		if (null != payRadio1 && checkedRadioId == payRadio1.getId()) {
			// commit writes synchronously; when no radio matches checkedRadioId, nothing is
			// stored.
			prefs.edit().putInt("paymethod", 1).commit();
		} else if (null != payRadio2 && checkedRadioId == payRadio2.getId()) {
			prefs.edit().putInt("paymethod", 2).commit();
		} else if (null != payRadio4 && checkedRadioId == payRadio4.getId()) {
			prefs.edit().putInt("paymethod", 4).commit();
		} else if (null != payRadio6 && checkedRadioId == payRadio6.getId()) {
			prefs.edit().putInt("paymethod", 6).commit();
		} else if (null != payRadio7 && checkedRadioId == payRadio7.getId()) {
			prefs.edit().putInt("paymethod", 7).commit();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always finishes with RESULT_OK and adds the order id to the launch intent, which is
		// reused as the result. The key event is still passed to super afterwards.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			Intent intent = getIntent();
			intent.putExtra("orderid", orderId);
			setResult(RESULT_OK, intent);
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Stays "0" when the result carries no coupon, so the recomputation below subtracts
		// nothing for it.
		String couponvalue = "0";
		// Result code 110 carries a new Coupon extra. Its code is kept for the pay task, and its
		// face value is stored as the voucher row's tag.
		if (resultCode == 110) {
			selectedCoupon = (Coupon) data.getParcelableExtra("coupon");
			couponvalue = selectedCoupon.getFaceValue();
			if (TextUtils.isEmpty(couponvalue)) {
				couponvalue = "0";
			}
			couponCode = selectedCoupon.getCouponCode();

			couponText.setTag(TextUtils.isEmpty(couponCode) ? "" : couponCode);
			voucherLayout.setTag(couponvalue);
			couponText.setText("已使用" + couponvalue + "元代金券");
		} else if (requestCode == 120 && selectedCoupon != null) {
			couponvalue = selectedCoupon.getFaceValue();
			if (TextUtils.isEmpty(couponvalue)) {
				couponvalue = "0";
			}
			couponCode = selectedCoupon.getCouponCode();

			couponText.setTag(TextUtils.isEmpty(couponCode) ? "" : couponCode);
			voucherLayout.setTag(couponvalue);
			couponText.setText("已使用" + couponvalue + "元代金券");
		} else {
			// Any other result clears the coupon, including a cancelled voucher pick.
			selectedCoupon = null;
			couponCode = "";
			couponText.setTag("");
			voucherLayout.setTag("0");
			couponText.setText("");
		}

		String needPayAmount = "";
		// Amount due = order amount − used balance − coupon, minus the whole balance when the box
		// is checked. For example, 100 − 10 − 20 − 30 gives "40", or "70" unchecked. An empty
		// orderAmount throws here.
		if (balanceCheckBox.isChecked()) {
			needPayAmount = decimalFormat.format(Float.parseFloat(orderAmount) - Float.parseFloat(usedBalance)
			        - Float.parseFloat(couponvalue) - Float.parseFloat(balance)).replaceAll(",", "");
		} else {
			needPayAmount = decimalFormat.format(Float.parseFloat(orderAmount) - Float.parseFloat(usedBalance)
			        - Float.parseFloat(couponvalue)).replaceAll(",", "");

		}
		// 当需要支付的金额为<=0的时候支付方式部分的布局要隐藏
		if (Float.parseFloat(needPayAmount) <= 0) {
			needToPayText.setVisibility(View.GONE);
			needToPayLayout.setVisibility(View.GONE);
		} else {
			needToPayText.setText("您还需支付：" + needPayAmount.replaceAll(",", ""));
			// Without a coupon, the amount line stays visible only while the balance is in use.
			if (couponvalue.equals("0")) {
				if (balanceCheckBox != null && balanceCheckBox.isChecked()) {
					needToPayText.setVisibility(View.VISIBLE);
				} else {
					needToPayText.setVisibility(View.GONE);
				}
			} else {
				needToPayText.setVisibility(View.VISIBLE);
			}

			needToPayLayout.setVisibility(View.VISIBLE);
		}

		// 如果是支付宝快捷支付
		if (null != data) {
			String action = data.getAction();
			if (!TextUtils.isEmpty(action) && action.equals("com.alipay.mobilepay.android")) {
				String resultInfo = data.getStringExtra("order_info");
				app.payment.AlipayResultParser payResult = new app.payment.AlipayResultParser(resultInfo);
				payResult.parse();
				String resultStatus = payResult.getResultStatus();
				// Status "9000" continues to the order-paid flow, "8000" reports that the result
				// is still being confirmed, and anything else reports failure.
				if (TextUtils.equals(resultStatus, "9000")) {
					app.payment.PayResultHandler2.startOrderPay(context, orderResponse.getHasWwq(), goodsName, orderResponse.getOrderId(),
					        orderResponse.getAmount(), null, goodsInfo.getToAddress(), goodsInfo.getNote());
				} else if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(context, "支付结果确认中", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(context, "支付失败", Toast.LENGTH_SHORT).show();
				}

			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// These match the five registrations in onCreate. Those all happen before its early
		// return, so every receiver is registered here.
		unregisterReceiver(setPasswordReceiver);
		unregisterReceiver(wrongPasswordReceiver);
		unregisterReceiver(alipayCloseReceiver);
		unregisterReceiver(halfBackReceiver);
		unregisterReceiver(minialPayReceiver);
	}

	private void showPasswordDialog() {
		// The dialog cannot be cancelled, so it closes only through its buttons. The password
		// field accepts at most 16 characters, and each character passes through InputCharFilter.
		final PasswordDialog dialog = new PasswordDialog(context);
		dialog.setCancelable(false);
		dialog.show();
		LinearLayout lin_jianpan = (LinearLayout) dialog.findViewById(R.id.keyboard_layout);
		LinearLayout lin_12306Wl = (LinearLayout) dialog.findViewById(R.id.dialog_extra_layout);
		Button sureBut = (Button) dialog.findViewById(R.id.sure_button);
		Button cancelBut = (Button) dialog.findViewById(R.id.cancel_button);
		EditText editText = (EditText) dialog.findViewById(R.id.password_edit);
		editText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(16), new InputCharFilter(this, editText) });
		sureBut.setOnClickListener(new PasswordConfirmClickListener(this, editText, lin_jianpan, lin_12306Wl, dialog));
		cancelBut.setOnClickListener(new DialogDismissListener(this, dialog));

	}

}
