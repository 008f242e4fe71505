/*
 * Drives a shorter variant of the balance payment screen for a placed order, built on a
 * BalanceModifyView in mode 3. onCreate reads the first order response and goods record from the
 * intent, shows messages and summary rows, registers six broadcast receivers (balance refresh
 * listens on "refresh_balance_short") and hides the payment-choice area when balance payment is
 * not allowed. Listener and receiver classes get the activity and read its fields through the
 * static accessors, including raw amounts such as total, last paid and balance. onActivityResult
 * applies or clears a coupon and, when balance payment is ticked, compares what is left to pay
 * with the balance to decide whether another payment method is still needed. onDestroy unregisters
 * the receivers and the back key returns the order id.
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
import android.text.Html;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.Coupon;
import com.elreza.entity.TMessage;
import com.elreza.response.PlaceOrderResponse;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

import com.elreza.view.BalanceModifyView;
import com.elreza.view.SetPasswordDialog;

/**
 * 余额支付方式选择页面
 */
public class PayWithBalanceShortActivity extends BaseActivity {

	/**
	 * First element of the "placeorderinfo" list extra; all amounts are read from it as strings
	 * and parsed with Float.parseFloat.
	 */
	private PlaceOrderResponse orderResponse;
	private String title; // 标题
	private TextView titleText;
	private TextView sumText;
	private TextView moneyText;
	private TextView accountText;
	private TextView balanceText2;
	/**
	 * totalMoney and sumAmount both hold getAmount; balanceAmount holds getBalance and is
	 * subtracted in onActivityResult.
	 */
	private String totalMoney;
	private String accountName;
	private String sumAmount;
	private LinearLayout payLayout;
	private String balanceAmount;

	private Intent intent;
	private TransferGoodsInfo goodsInfo;
	private CheckBox checkBox;// 是否使用余额

	private ScrollView scrollView;

	private LinearLayout checkLayout;
	private LinearLayout messageLayout;
	private TextView messageText;
	private ImageButton closeButton;

	private String loginFlag;
	/**
	 * Previously paid amount; onActivityResult treats null or empty as 0.
	 */
	private String lastPaid;
	private TextView lastPaidText;
	private TextView dangerText;
	private String dangerMessage;

	private LinearLayout couponLayout;
	private TextView couponText;
	/**
	 * Set to the picked coupon in onActivityResult and reset to null on any other result.
	 */
	public Coupon coupon;

	private TextView useBalanceText;
	private TextView balanceText;

	private BalanceModifyView orderPanel;

	private LinearLayout scrollLayout;
	private List messages;
	private ImageView closeImage;

	private LinearLayout needPayLayout;
	private LinearLayout extraLayout;
	private TextView needPayLabel;
	private TextView payAmountText;
	/**
	 * Created in onCreate with US symbols, so output always uses '.' as the decimal point and can
	 * be parsed back with Float.parseFloat.
	 */
	private DecimalFormat decimalFormat;
	public static CheckBox getCheckBox(PayWithBalanceShortActivity activity) {
		return activity.checkBox;
	}
	/**
	 * Area for choosing another payment method, taken from the panel; hidden in onCreate when
	 * balance payment is not allowed.
	 */
	private LinearLayout chooseLayout;
	private SharedPreferences prefs;
	private PayHalfBackReceiver halfBackReceiver;
	/**
	 * Receivers are created with the activity, registered in onCreate and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver closeModifyReceiver = new ShortPayCloseModifyReceiver(this);
	private BroadcastReceiver alipayCloseReceiver = new ShortPayAlipayCloseReceiver(this);
	private BroadcastReceiver wowoReceiver= new ShortPayWowoReceiver(this);
	private BroadcastReceiver refreshBalanceReceiver = new ShortPayRefreshBalanceReceiver(this);
	private BroadcastReceiver setPasswordReceiver = new ShortPaySetPasswordReceiver(this);
	/**
	 * Must run after setContentView; get(0) throws if either list extra is missing or empty.
	 */
	private void initViews() {
		dangerText = (TextView) findViewById(R.id.dangermsg);
		titleText = (TextView) findViewById(R.id.title);
		sumText = (TextView) findViewById(R.id.sum);
		moneyText = (TextView) findViewById(R.id.money);
		accountText = (TextView) findViewById(R.id.account);
		balanceText2 = (TextView) findViewById(R.id.balance);
		checkBox = (CheckBox) findViewById(R.id.checked);

		intent = getIntent();
		orderResponse = intent
				.<PlaceOrderResponse> getParcelableArrayListExtra(
						"placeorderinfo").get(0);

		goodsInfo = intent.<TransferGoodsInfo> getParcelableArrayListExtra(
				"goodsinfo").get(0);

		scrollView = (ScrollView) findViewById(R.id.sv);
		checkLayout = (LinearLayout) findViewById(R.id.checklayout);
		messageLayout = (LinearLayout) findViewById(R.id.linearlayout);
		messageText = (TextView) findViewById(R.id.messagetextview);
		closeButton = (ImageButton) findViewById(R.id.closebutton);
		balanceText = (TextView) findViewById(R.id.balancetext);
		useBalanceText = (TextView) findViewById(R.id.usebalancetext);
	}

	public static TextView getBalanceText(PayWithBalanceShortActivity activity) {
		return activity.balanceText;
	}

	// 返回订单号并关闭页面
	private void returnOrderId() {
		// Reuses the launching intent so the caller gets the original extras plus "orderid".
		Intent intent = getIntent();
		intent.putExtra("orderid", goodsInfo.getOrderId());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public static TextView getUseBalanceText(PayWithBalanceShortActivity activity) {
		return activity.useBalanceText;
	}

	/**
	 * Not cancellable, so it closes only through the "设置" button or the cancel button; both
	 * listeners get the activity and the dialog.
	 */
	private void showSetPasswordDialog() {
		SetPasswordDialog setPasswordDialog = new SetPasswordDialog(this);
		setPasswordDialog.setTitle(R.string.set_password_title);
		setPasswordDialog.setMessage(R.string.set_password_message,
				3);
		setPasswordDialog.setPositiveButton("设置", new ShortPayPasswordOkListener(this, setPasswordDialog));
		setPasswordDialog.setNegativeButton(R.string.bt_cancle, new ShortPayPasswordCancelListener(this,setPasswordDialog));
		setPasswordDialog.setCancelable(false);
		setPasswordDialog.show();
	}

	public static TextView getBalance(PayWithBalanceShortActivity activity) {
		return activity.balanceText2;
	}

	public static LinearLayout getCheckLayout(PayWithBalanceShortActivity activity) {
		return activity.checkLayout;
	}

	public static LinearLayout getChooseLayout(PayWithBalanceShortActivity activity) {
		return activity.chooseLayout;
	}

	public static BalanceModifyView getOrderPanel(PayWithBalanceShortActivity activity) {
		return activity.orderPanel;
	}

	public static PlaceOrderResponse getOrderResponse(PayWithBalanceShortActivity activity) {
		return activity.orderResponse;
	}

	public static LinearLayout getExtraLayout(PayWithBalanceShortActivity activity) {
		return activity.extraLayout;
	}

	public static LinearLayout getNeedPayLayout(PayWithBalanceShortActivity activity) {
		return activity.needPayLayout;
	}

	public static void finishWithResult(PayWithBalanceShortActivity activity) {
		activity.returnOrderId();
	}

	public static LinearLayout getMessageLayout(PayWithBalanceShortActivity activity) {
		return activity.messageLayout;
	}

	/**
	 * Raw string accessors for total, last paid and balance let outside listeners repeat the
	 * amount arithmetic used here.
	 */
	public static String getTotalMoney(PayWithBalanceShortActivity activity) {
		return activity.totalMoney;
	}

	public static String getLastPaid(PayWithBalanceShortActivity activity) {
		return activity.lastPaid;
	}

	/**
	 * @return the decimalFormat
	 */
	public static DecimalFormat getDecimalFormat(PayWithBalanceShortActivity activity) {
		return activity.decimalFormat;
	}

	public static String getBalanceAmount(PayWithBalanceShortActivity activity) {
		return activity.balanceAmount;
	}

	public static LinearLayout getPayLayout(PayWithBalanceShortActivity activity) {
		return activity.payLayout;
	}

	public static TextView getNeedPayLabel(PayWithBalanceShortActivity activity) {
		return activity.needPayLabel;
	}

	public static TextView getPayAmountText(PayWithBalanceShortActivity activity) {
		return activity.payAmountText;
	}

	public static void showPasswordDialog(PayWithBalanceShortActivity activity) {
		activity.showSetPasswordDialog();
	}
	
	public static SharedPreferences getPrefs(PayWithBalanceShortActivity activity){
		return activity.prefs;
	}

	/**
	 * Result code 110 carries the picked coupon; any other code clears it. couponText's tag holds
	 * the coupon id and couponLayout's tag holds the face value, for other classes to read.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		String cou = "0";
		if (resultCode == 110) {// 优惠券已经选中
			coupon = (Coupon) data.getParcelableExtra("coupon");
			cou = coupon.getFaceValue();
			// A blank face value becomes "0" so the parseFloat calls below do not throw.
			if (TextUtils.isEmpty(cou)) {
				cou = "0";
			}
			couponText.setTag(coupon.getCouponId());
			couponLayout.setTag(cou);
			couponText.setText("已使用" + cou + "元代金券");
		} else {
			coupon = null;
			couponLayout.setTag("0");
			couponText.setTag("");
			couponText.setText("");
		}

		// Example: amount "100", lastPaid "20", coupon "10" gives remainAmount "70.00", which
		// parses back cleanly because of the US symbols.
		float paid = TextUtils.isEmpty(lastPaid) ? 0 : Float.parseFloat(lastPaid);
		String remainAmount = decimalFormat.format(Float
				.parseFloat(orderResponse.getAmount())
				- paid
				- Float.parseFloat(cou));
		if (checkBox.isChecked()) {// 使用余额支付
			// If the balance covers what is left (70 with a balance of 80), both pay rows are
			// hidden. Otherwise (70 with a balance of 50) another method is needed and the row
			// shows 100 - 20 - 10 - 50 = "20.00".
			if (Float.parseFloat(remainAmount) <= Float.parseFloat(orderResponse
					.getBalance())) {
				payLayout.setVisibility(View.GONE);
				needPayLayout.setVisibility(View.GONE);
			} else {
				payLayout.setVisibility(View.VISIBLE);
				String needPayAmount = decimalFormat.format(Float
						.parseFloat(orderResponse.getAmount())
						- paid
						- Float.parseFloat(cou)
						- Float.parseFloat(balanceAmount));
				needPayLayout.setVisibility(View.VISIBLE);
				// Both branches set the same label.
				if (Float.parseFloat(cou) > 0) {// 更换优惠券支付价格
					needPayLabel.setText("您还需支付:");
				} else {
					needPayLabel.setText("您还需支付:");
				}
				payAmountText.setText(needPayAmount + "");

			}
		} else {
			// Without balance payment the whole remainder is due; the still-to-pay row and the
			// extra layout appear only when a positive coupon applies.
			String needPayAmount = decimalFormat.format(Float
					.parseFloat(orderResponse.getAmount())
					- paid
					- Float.parseFloat(cou));
			payLayout.setVisibility(View.VISIBLE);
			if (Float.parseFloat(cou) > 0) {
				needPayLayout.setVisibility(View.VISIBLE);
				extraLayout.setVisibility(View.VISIBLE);
				needPayLabel.setText("您还需支付:");
				payAmountText.setText(needPayAmount + "");
			} else {
				needPayLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * The layout must be set before initViews, and the panel must be built before its child views
	 * are read. The checkbox listener is attached last, so the setChecked(false) for an account
	 * without balance payment runs before any listener exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_with_balance_shortlayout);

		initViews();

		// US symbols keep formatted amounts parseable by Float.parseFloat in any device locale.
		decimalFormat = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));

		closeImage = (ImageView) findViewById(R.id.closeiv);
		closeImage.setOnClickListener(new ShortPayCloseImageClickListener(this));
		prefs = this.getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		messages = orderResponse.getMessages();

		StringBuffer mBuffer = new StringBuffer();

		// A separator goes before every message except the first, so "a", "b" become "a<br>b"; the
		// timer is built with 5000 ms in total and a 1000 ms tick.
		if (messages != null) {
			int size = messages.size();
			if (size > 0) {
				for (int i = 0; i < size; i++) {
					if (1 <= i && i <= size - 1) {
						mBuffer.append("<br>");
					}
					mBuffer.append(((TMessage) messages.get(i)).getText());
				}
				messageText.setText(Html.fromHtml(mBuffer.toString()));
				messageLayout.setVisibility(View.VISIBLE);
				new ShortPayCountDownTimer(this, 5 * 1000, 1000).start();
			}
		}

		closeButton.setOnClickListener(new ShortPayCloseButtonClickListener(this));
		scrollView.setVerticalFadingEdgeEnabled(false);

		// Each receiver is registered against one action string; the balance refresh action here
		// differs from the longer screen's "refresh_balance".
		IntentFilter filter = new IntentFilter("com.elreza.wowo10002");
		registerReceiver(wowoReceiver, filter);

		IntentFilter filter2 = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, filter2);

		IntentFilter filter3 = new IntentFilter(
				"close_modify_order_activity");
		registerReceiver(closeModifyReceiver, filter3);

		IntentFilter filter4 = new IntentFilter(
				"refresh_balance_short");
		registerReceiver(refreshBalanceReceiver, filter4);

		IntentFilter filter5 = new IntentFilter(
				"com.elreza.setpassword");
		registerReceiver(setPasswordReceiver, filter5);

		loginFlag = intent.getStringExtra("lo");

		title = goodsInfo.getFromCity();
		totalMoney = orderResponse.getAmount();
		sumAmount = orderResponse.getAmount();
		accountName = orderResponse.getAccount();
		balanceAmount = orderResponse.getBalance(); // 账户总余额
		lastPaid = orderResponse.getPayedAmount();

		dangerMessage = orderResponse.getUserMsg();
		// "".trim() is just "", so only a null or exactly empty message hides the warning row.
		if (dangerMessage == null || "".trim().equals(dangerMessage)) {
			dangerText.setVisibility(View.GONE);
		} else {
			dangerText.setVisibility(View.VISIBLE);
			dangerText.setText(dangerMessage);
		}

		// Rows with null or empty values keep the layout's text; the balance row falls back to
		// "0元".
		if (title != null && !"".trim().equals(title))
			titleText.setText(title);
		if (sumAmount != null && !"".trim().equals(sumAmount))
			sumText.setText(sumAmount);
		if (totalMoney != null && !"".trim().equals(totalMoney))
			moneyText.setText(totalMoney + "元");
		if (accountName != null && !"".trim().equals(accountName))
			accountText.setText(accountName);
		if (balanceAmount != null && !"".trim().equals(balanceAmount)) {
			balanceText2.setText(balanceAmount + "元");
		} else {
			balanceText2.setText("0元");
		}

		// The panel is built in mode 3 and shares the checkbox; its child views are fetched only
		// after it is added to the scroll layout.
		orderPanel = new BalanceModifyView(this, goodsInfo, orderResponse,
				loginFlag, 3, checkBox);

		scrollLayout = (LinearLayout) findViewById(R.id.svlayout);

		scrollLayout.addView(orderPanel.getView());
		payLayout = orderPanel.getPayLayout();
		chooseLayout = orderPanel.getChooseLayout();
		needPayLabel = orderPanel.getNeedPayLabel();
		lastPaidText = orderPanel.getLastPaidText();
		payAmountText = orderPanel.getPayAmountText();
		needPayLayout = orderPanel.getNeedPayLayout();
		extraLayout = orderPanel.getExtraLayout();
		// Hidden at first; onActivityResult shows it when a coupon with a positive value is
		// applied.
		extraLayout.setVisibility(View.GONE);

		// Hidden for null, empty or zero; other values must parse as floats or parseFloat throws.
		if (lastPaid == null || "".trim().equals(lastPaid)) {
			lastPaidText.setVisibility(View.GONE);
		} else {
			if (Float.parseFloat(lastPaid) == 0) {
				lastPaidText.setVisibility(View.GONE);
			} else {
				lastPaidText.setVisibility(View.VISIBLE);
				lastPaidText.setText("您上次已支付" + lastPaid + "元");
			}
		}
		// Precondition: getUseBalance must not be null. Any value other than "1" greys out the
		// labels, disables and unticks the checkbox and hides the choice area.
		if (orderResponse.getUseBalance().equals("1")) { // 是否支持余额支付
			if (!orderResponse.getUseBalance().equals("1")) {
				balanceText.setTextColor(Color.parseColor("#9c9c9c"));
				balanceText2.setTextColor(Color.parseColor("#9c9c9c"));
			}
			checkBox.setClickable(true);
		} else { // 不支持余额支付
			checkBox.setButtonDrawable(R.drawable.unchecked);
			balanceText.setTextColor(Color.parseColor("#9c9c9c"));
			useBalanceText.setTextColor(Color.parseColor("#9c9c9c"));
			balanceText2.setTextColor(Color.parseColor("#9c9c9c"));
			checkBox.setClickable(false);
			checkLayout.setClickable(false);
			checkBox.setChecked(false);
			chooseLayout.setVisibility(View.GONE);
		}
		

		couponLayout = orderPanel.getCouponLayout();
		couponText = orderPanel.getCouponText();
		
		// Created only after the coupon views exist, since the receiver holds them directly.
		halfBackReceiver = new PayHalfBackReceiver(checkBox , couponText, couponLayout);
		IntentFilter fil6 = new IntentFilter("half_back_reciever");
		registerReceiver(halfBackReceiver, fil6);
		
		couponLayout.setOnClickListener(new ShortPayCouponClickListener(this));

		checkBox.setOnCheckedChangeListener(new ShortPayCheckedChangeListener(this));
	}

	@Override
	protected void onDestroy() {
		// Removes all six receivers that onCreate registered.
		super.onDestroy();
		// 注销广播接收
		unregisterReceiver(wowoReceiver);
		unregisterReceiver(alipayCloseReceiver);
		unregisterReceiver(closeModifyReceiver);
		unregisterReceiver(refreshBalanceReceiver);
		unregisterReceiver(setPasswordReceiver);
		unregisterReceiver(halfBackReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the order id with RESULT_OK and finishes; super still handles the event.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnOrderId();
		}
		return super.onKeyDown(keyCode, event);
	}

}
