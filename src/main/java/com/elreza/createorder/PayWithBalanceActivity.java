/*
 * Drives a payment screen for an order placed earlier, where the user chooses whether to pay with
 * the account balance. onCreate takes the first goods record and the first order response from the
 * launching intent, fills the summary rows, shows any server messages joined with line breaks, and
 * embeds a BalanceModifyView (mode 1) whose pay, coupon and still-to-pay views it keeps as fields.
 * Separate listener and receiver classes get this activity and use the static accessors below to
 * reach its private state. onActivityResult applies or clears a chosen coupon and recomputes the
 * amount left to pay. Six broadcast receivers are registered in onCreate and unregistered in
 * onDestroy, and the back key returns the order id.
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
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.Coupon;
import com.elreza.entity.TMessage;
import com.elreza.response.PlaceOrderResponse;

import java.text.DecimalFormat;
import java.util.List;

import com.elreza.view.BalanceModifyView;
import com.elreza.view.SetPasswordDialog;

/**
 * 余额购买支付选择页面
 */
public class PayWithBalanceActivity extends BaseActivity {
	/**
	 * First element of the "placeorderinfo" list extra; the source of amount, balance, previously
	 * paid amount, messages and the balance-allowed flag.
	 */
	private PlaceOrderResponse orderResponse;
	private BalanceModifyView orderPanel;

	private TransferGoodsInfo goodsInfo;

	private String orderTitle;
	private String loginFlag;

	private TextView titleText;
	private TextView sumText;
	private TextView moneyText;
	private TextView accountText;
	private TextView balanceText2;

	/**
	 * totalMoney and sumAmount are both filled from getAmount in onCreate.
	 */
	private String totalMoney;
	private String accountName;
	private String sumAmount;
	private String balanceAmount;

	private CheckBox checkBox;// 是否使用余额
	private Intent intent;

	private LinearLayout checkLayout;
	private LinearLayout messageLayout;
	private TextView messageText;
	private ImageButton closeButton;
	/**
	 * Previously paid amount from the order response; may be null or blank, and the arithmetic in
	 * onActivityResult treats that as 0.
	 */
	private String lastPaid;

	private TextView lastPaidText;

	private TextView useBalanceText;
	private TextView balanceText;

	private LinearLayout scrollLayout;
	private ImageView closeImage;

	private List messages;

	private TextView dangerText;
	private String dangerMessage;

	private LinearLayout couponLayout;
	private TextView couponText;
	private LinearLayout payLayout;
	private Coupon coupon;

	/**
	 * Pattern "#0.00" with the default locale; stays null until onCreate sets it, after initViews.
	 */
	private DecimalFormat decimalFormat;
	private LinearLayout needPayLayout;
	private LinearLayout extraLayout;
	private TextView needPayLabel;
	private TextView payAmountText;

	private SharedPreferences prefs;
	
	/**
	 * Receivers are created with the activity, registered in onCreate against their action strings
	 * and unregistered in onDestroy.
	 */
	private BroadcastReceiver alipayCloseReceiver = new PayAlipayCloseReceiver(this);

	private BroadcastReceiver wowoReceiver = new PayWowoReceiver(this);

	private BroadcastReceiver closeModifyReceiver = new PayCloseModifyReceiver(this);

	// 刷新账户金额
	private BroadcastReceiver refreshBalanceReceiver = new PayRefreshBalanceReceiver(
			this);

	// 窝窝支付密码设置
	private BroadcastReceiver setPasswordReceiver = new PaySetPasswordReceiver(
			this);
	
	/**
	 * Built only in onCreate, because its constructor needs the checkbox and coupon views, which
	 * exist only once the panel is built.
	 */
	private PayHalfBackReceiver halfBackReceiver;

	/**
	 * These static accessors let the listener and receiver classes reach the activity's private
	 * fields.
	 */
	public static CheckBox getCheckBox(PayWithBalanceActivity activity) {
		return activity.checkBox;
	}
	/**
	 * Must run after setContentView so findViewById finds the views; get(0) throws if either list
	 * extra is missing or empty.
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
		goodsInfo = intent.<TransferGoodsInfo> getParcelableArrayListExtra(
				"goodsinfo").get(0);
		orderResponse = intent
				.<PlaceOrderResponse> getParcelableArrayListExtra(
						"placeorderinfo").get(0);
		checkLayout = (LinearLayout) findViewById(R.id.checklayout);
		scrollLayout = (LinearLayout) findViewById(R.id.svlayout);
		messageLayout = (LinearLayout) findViewById(R.id.linearlayout);
		messageText = (TextView) findViewById(R.id.messagetextview);
		closeButton = (ImageButton) findViewById(R.id.closebutton);

		balanceText = (TextView) findViewById(R.id.balancetext);
		useBalanceText = (TextView) findViewById(R.id.usebalancetext);
	}

	public static TextView getBalanceText(PayWithBalanceActivity activity) {
		return activity.balanceText;
	}

	// 返回订单号并关闭页面
	private void returnOrderId() {
		// Reuses the launching intent, so the caller gets back the original extras plus "orderid".
		Intent intent = getIntent();
		intent.putExtra("orderid", goodsInfo.getOrderId());
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	public static TextView getUseBalanceText(PayWithBalanceActivity activity) {
		return activity.useBalanceText;
	}

	/**
	 * The dialog cannot be cancelled, so it closes only through one of its two buttons; both
	 * listeners get the activity and the dialog.
	 */
	private void showSetPasswordDialog() {
		SetPasswordDialog setPasswordDialog = new SetPasswordDialog(this);
		setPasswordDialog.setTitle(R.string.set_password_title);
		setPasswordDialog.setMessage(R.string.set_password_message,
				3);
		setPasswordDialog.setPositiveButton("设置", new PayPasswordOkListener(this,setPasswordDialog));
		setPasswordDialog.setNegativeButton(R.string.bt_cancle, new PayPasswordCancelListener(this,setPasswordDialog));
		setPasswordDialog.setCancelable(false);
		setPasswordDialog.show();
	}

	public static TextView getBalance(PayWithBalanceActivity activity) {
		return activity.balanceText2;
	}

	public static LinearLayout getCheckLayout(PayWithBalanceActivity activity) {
		return activity.checkLayout;
	}

	public static LinearLayout getPayLayout(PayWithBalanceActivity activity) {
		return activity.payLayout;
	}

	public static BalanceModifyView getOrderPanel(PayWithBalanceActivity activity) {
		return activity.orderPanel;
	}

	public static PlaceOrderResponse getOrderResponse(PayWithBalanceActivity activity) {
		return activity.orderResponse;
	}

	public static void finishWithResult(PayWithBalanceActivity activity) {
		activity.returnOrderId();
	}

	public static LinearLayout getMessageLayout(PayWithBalanceActivity activity) {
		return activity.messageLayout;
	}

	public static LinearLayout getExtraLayout(PayWithBalanceActivity activity) {
		return activity.extraLayout;
	}

	/**
	 * @return the coupon
	 */
	public static Coupon getCoupon(PayWithBalanceActivity activity) {
		return activity.coupon;
	}

	/**
	 * @return the decimalFormat
	 */
	public static DecimalFormat getDecimalFormat(PayWithBalanceActivity activity) {
		return activity.decimalFormat;
	}

	public static LinearLayout getNeedPayLayout(PayWithBalanceActivity activity) {
		return activity.needPayLayout;
	}

	public static TextView getNeedPayLabel(PayWithBalanceActivity activity) {
		return activity.needPayLabel;
	}

	public static TextView getPayAmountText(PayWithBalanceActivity activity) {
		return activity.payAmountText;
	}

	public static void showPasswordDialog(PayWithBalanceActivity activity) {
		activity.showSetPasswordDialog();
	}
	
	public static SharedPreferences getPrefs(PayWithBalanceActivity activity){
		return activity.prefs;
	}

	/**
	 * Result code 110 means a coupon was picked; any other code, including a plain cancel, clears
	 * the coupon. The tags act as shared state: couponText holds the coupon id and couponLayout
	 * holds the face value as a string.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);

		String cou = "0";

		if (resultCode == 110) {// 优惠券已经选中
			coupon = (Coupon) data.getParcelableExtra("coupon");
			cou = coupon.getFaceValue();

			// A blank face value becomes "0" so the Float.parseFloat calls below do not throw.
			if (TextUtils.isEmpty(cou)) {
				cou = "0";
			}

			couponText.setTag(coupon.getCouponId());
			couponLayout.setTag(cou);
			couponText.setText("已使用" + cou + "元代金券" );
		} else {
			coupon = null;
			couponText.setTag("");
			couponLayout.setTag("0");
			couponText.setText("");
		}

		// 更换优惠券支付价格

		if (checkBox.isChecked()) {// 使用余额支付
			needPayLayout.setVisibility(View.GONE);
		} else {

			// Example: amount "100", lastPaid "20", coupon "10" gives 100 - 20 - 10 = 70,
			// formatted as "70.00".
			String remainAmount = decimalFormat.format(Float
					.parseFloat(orderResponse.getAmount())
					- (lastPaid == null || lastPaid.trim().equals("") ? 0
							: Float.parseFloat(lastPaid))
					- Float.parseFloat(cou));

			payLayout.setVisibility(View.VISIBLE);
			// The still-to-pay row and the extra layout are shown only when a coupon with a
			// positive value is applied; otherwise the row is hidden.
			if (Float.parseFloat(cou) > 0) {
				extraLayout.setVisibility(View.VISIBLE);
				needPayLayout.setVisibility(View.VISIBLE);
				needPayLabel.setText("您还需支付:");

				payAmountText.setText(remainAmount + "");

			} else {
				needPayLayout.setVisibility(View.GONE);
			}

		}

	}

	/**
	 * Order matters: the layout before initViews, initViews before anything reads goodsInfo or
	 * orderResponse, and the panel before its child views are fetched.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.pay_withbalancelayout);

		initViews();

		// 设定金额保留两位小数
		decimalFormat = new DecimalFormat("#0.00");

		closeImage = (ImageView) findViewById(R.id.closeiv);
		closeImage.setOnClickListener(new PayCloseImageClickListener(this));
		prefs = this.getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		// Each filter matches one action string; each receiver here has a matching
		// unregisterReceiver in onDestroy.
		IntentFilter filter = new IntentFilter("com.elreza.wowo10002");
		registerReceiver(wowoReceiver, filter);

		IntentFilter filter2 = new IntentFilter("com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, filter2);

		IntentFilter filter3 = new IntentFilter(
				"close_modify_order_activity");
		registerReceiver(closeModifyReceiver, filter3);

		IntentFilter filter4 = new IntentFilter(
				"refresh_balance");
		registerReceiver(refreshBalanceReceiver, filter4);

		IntentFilter filter5 = new IntentFilter(
				"com.elreza.setpassword");
		registerReceiver(setPasswordReceiver, filter5);

		orderTitle = goodsInfo.getFromCity();
		messages = orderResponse.getMessages();

		StringBuffer mBuffer = new StringBuffer();

		// A separator goes before every message except the first, so three messages "a", "b", "c"
		// become "a<br>b<br>c", rendered as HTML. The timer is built with 5000 ms in total and a
		// 1000 ms tick.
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
				new PayCountDownTimer(this, 5 * 1000, 1000).start();
			}
		}

		closeButton.setOnClickListener(new PayCloseButtonClickListener(this));

		totalMoney = orderResponse.getAmount(); // 总金额
		sumAmount = orderResponse.getAmount(); // 总份数
		accountName = orderResponse.getAccount(); // 账户
		balanceAmount = orderResponse.getBalance();// 账户总余额
		dangerMessage = orderResponse.getUserMsg();

		// "".trim() is just "", so only a null or exactly empty message hides the warning row.
		if (dangerMessage == null || "".trim().equals(dangerMessage)) {
			dangerText.setVisibility(View.GONE);
		} else {
			dangerText.setVisibility(View.VISIBLE);
			dangerText.setText(dangerMessage);
		}

		loginFlag = intent.getStringExtra("lo");
		lastPaid = orderResponse.getPayedAmount();

		// Views whose value is null or empty keep whatever the layout defines; only the balance
		// row falls back to "0元".
		if (orderTitle != null && !"".trim().equals(orderTitle))
			titleText.setText(orderTitle);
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

		checkBox.setOnCheckedChangeListener(new PayCheckedChangeListener(this));

		// The panel is built in mode 1 and shares this checkbox; the views taken from it are the
		// ones onActivityResult later toggles.
		orderPanel = new BalanceModifyView(this, goodsInfo, orderResponse,
				loginFlag, 1, checkBox);
		payLayout = orderPanel.getPayLayout();
		scrollLayout.addView(orderPanel.getView());

		needPayLabel = orderPanel.getNeedPayLabel();
		lastPaidText = orderPanel.getLastPaidText();
		payAmountText = orderPanel.getPayAmountText();
		needPayLayout = orderPanel.getNeedPayLayout();
		extraLayout = orderPanel.getExtraLayout();

		// Hidden at first; onActivityResult shows it when a coupon with a positive value is
		// applied.
		extraLayout.setVisibility(View.GONE);

		// Hidden for null, blank or zero; any other value must parse as a float or parseFloat
		// throws.
		if (lastPaid == null || lastPaid.trim().equals("")
				|| Float.parseFloat(lastPaid) == 0) {
			lastPaidText.setVisibility(View.GONE);
		} else {
			lastPaidText.setVisibility(View.VISIBLE);
			lastPaidText.setText("您上次已经支付:" + lastPaid + "元");
		}

		// Precondition: getUseBalance must not be null. "1" keeps the checkbox usable; any other
		// value greys out the labels, makes the checkbox and its row unclickable and unticks it.
		// In both branches payLayout ends up visible.
		if (orderResponse.getUseBalance().equals("1")) { // 是否支持余额支付

			if (!orderResponse.getUseBalance().equals("1")) {
				balanceText.setTextColor(Color.parseColor("#9c9c9c"));
				balanceText2.setTextColor(Color.parseColor("#9c9c9c"));
				payLayout.setVisibility(View.VISIBLE);
			} else {
				payLayout.setVisibility(View.VISIBLE);
			}
			checkBox.setClickable(true);
		} else {
			checkBox.setButtonDrawable(R.drawable.unchecked);
			balanceText.setTextColor(Color.parseColor("#9c9c9c"));
			useBalanceText.setTextColor(Color.parseColor("#9c9c9c"));
			balanceText2.setTextColor(Color.parseColor("#9c9c9c"));
			checkBox.setClickable(false);
			checkLayout.setClickable(false);
			checkBox.setChecked(false);
			payLayout.setVisibility(View.VISIBLE);
		}
		
		// Coupon views are taken from the panel here, after it is built; the click listener and
		// onActivityResult rely on them.
		couponLayout = orderPanel.getCouponLayout();
		couponText = orderPanel.getCouponText();
		
		// Registered after the coupon views exist because the receiver holds them directly.
		halfBackReceiver = new PayHalfBackReceiver(checkBox ,  couponText,couponLayout);
		IntentFilter fil6 = new IntentFilter("half_back_reciever");
		registerReceiver(halfBackReceiver, fil6);
		
		couponLayout.setOnClickListener(new PayCouponClickListener(this));

	}

	/**
	 * Unregisters all six receivers that onCreate registered.
	 */
	@Override
	protected void onDestroy() {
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
		// Back returns the order id with RESULT_OK and finishes; the event is still passed on to
		// super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnOrderId();
		}
		return super.onKeyDown(keyCode, event);
	}

}
