/*
 * Runs the SMS-code check before a one-key payment: onCreate caches views and the intent's order
 * id, team id, price and "p" mode, starts a countdown and registers a receiver for
 * "com.elreza.alipayclose". Mode "1" shows the processing panel and mode "0" shows the pay panel.
 * It then takes the first OneKey entry from the intent and wires the pay button. Closing through
 * sendCloseBroadcast, which the back key also triggers, sends "pay_broadcast" with a "close"
 * extra, the action that CheckActivity's payReceiver listens for, and then finishes. Static
 * accessors expose the private fields to any caller holding the activity.
 */
package com.elreza.pay.quick;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.entity.OneKey;
import com.elreza.response.OnekeyResponse;

import api.WowoApi;
import com.elreza.utils.AppUtils;
import com.elreza.view.LoadingDialog;

/**
 * 手机验证码验证
 */
public class CheckMessageActivity extends BaseActivity {

	/**
	 * 关闭窗口
	 */
	private ImageView closeImage;

	/**
	 * 验证码输入框
	 */
	private EditText validateCodeEdit;

	private ImageView iconView;

	private Button payButton;

	/**
	 * 重新获取验证码
	 */
	private LinearLayout againLayout;

	private WowoApi appManager;

	private TextView timeTextView;

	private TextView resetAgainTextView;

	private Dialog secondDialog;

	private Dialog firstDialog;

	private LoadingDialog progressDialog;

	private LinearLayout processLayout;

	private LinearLayout payLayout;

	private Intent launchIntent;

	/**
	 * Read from the "p" extra; onCreate calls trim() on it, so a launch without that extra throws
	 * a NullPointerException.
	 */
	private String payMode;

	private String teamId;

	/**
	 * 订单id
	 */
	private String orderId;

	/**
	 * 价格
	 */
	private String price;

	/**
	 * First element of the "ONEKEY" parcelable list, set in onCreate or replaced through
	 * setOneKey.
	 */
	private OneKey oneKey;

	private String lo;

	/**
	 * Both response fields are written only through their static setters.
	 */
	private OnekeyResponse oneKeyResponse;

	private OnekeyResponse payResponse;

	private BroadcastReceiver alipayCloseReceiver = new CheckMessageCloseReceiver(
			this);

	/**
	 * Private but exposed through getHandler; built with this activity at construction.
	 */
	private Handler handler = new MessageHandler(this);

	public static Dialog setFirstDialog(CheckMessageActivity checkMsg,
			Dialog firstDialog) {
		checkMsg.firstDialog = firstDialog;
		return firstDialog;
	}

	public static LoadingDialog setProgressDialog(
			CheckMessageActivity checkMsg, LoadingDialog progressDialog) {
		checkMsg.progressDialog = progressDialog;
		return progressDialog;
	}

	public static OneKey setOneKey(CheckMessageActivity checkMsg,
			OneKey oneKey) {
		checkMsg.oneKey = oneKey;
		return oneKey;
	}

	public static OnekeyResponse setOneKeyResponse(
			CheckMessageActivity checkMsg, OnekeyResponse oneKeyResponse) {
		checkMsg.oneKeyResponse = oneKeyResponse;
		return oneKeyResponse;
	}

	/**
	 * Also reads the order id, team id, price and mode extras; a missing extra leaves its field
	 * null.
	 */
	private void initViews() {
		closeImage = (ImageView) findViewById(R.id.closeiv);
		processLayout = (LinearLayout) findViewById(R.id.layoutprocesspay);
		payLayout = (LinearLayout) findViewById(R.id.layoutpay);
		launchIntent = getIntent();
		appManager = WowoApi.getInstance();
		payMode = launchIntent.getStringExtra("p");
		againLayout = (LinearLayout) findViewById(R.id.getagain);
		timeTextView = (TextView) findViewById(R.id.timetextview);
		resetAgainTextView = (TextView) findViewById(R.id.reset_again);
		orderId = launchIntent.getStringExtra("orderid");
		teamId = launchIntent.getStringExtra("teamid");
		price = launchIntent.getStringExtra("price");
		iconView = (ImageView) findViewById(R.id.iv);
	}

	/**
	 * Static wrapper that lets callers run sendCloseBroadcast, which also finishes the activity.
	 */
	public static void finishWithBroadcast(CheckMessageActivity activity) {
		activity.sendCloseBroadcast();
	}

	public static Dialog setSecondDialog(CheckMessageActivity activity,
			Dialog dialog) {
		activity.secondDialog = dialog;
		return dialog;
	}

	public static TextView getTimeTextView(CheckMessageActivity activity) {
		return activity.timeTextView;
	}

	public static OnekeyResponse setPayResponse(CheckMessageActivity activity,
			OnekeyResponse payResponse) {
		activity.payResponse = payResponse;
		return payResponse;
	}

	/**
	 * Sends the close signal on the "pay_broadcast" action before finishing, so a registered
	 * CheckActivity payReceiver gets the "close" extra while this screen shuts.
	 */
	private void sendCloseBroadcast() {
		Intent intent = new Intent("pay_broadcast");
		intent.putExtra("close", "close");
		sendBroadcast(intent);
		AppUtils.recordPv(this, "", 83);
		finish();
	}

	public static TextView getResetAgainTextView(CheckMessageActivity activity) {
		return activity.resetAgainTextView;
	}

	public static LinearLayout getAgainLayout(CheckMessageActivity activity) {
		return activity.againLayout;
	}

	public static ImageView getIconView(CheckMessageActivity activity) {
		return activity.iconView;
	}

	public static EditText getValidateCodeEdit(CheckMessageActivity activity) {
		return activity.validateCodeEdit;
	}

	public static OneKey getOneKey(CheckMessageActivity activity) {
		return activity.oneKey;
	}

	public static String getLo(CheckMessageActivity activity) {
		return activity.lo;
	}

	public static WowoApi getAppManager(CheckMessageActivity activity) {
		return activity.appManager;
	}

	public static OnekeyResponse getOneKeyResponse(CheckMessageActivity activity) {
		return activity.oneKeyResponse;
	}

	public static Dialog getFirstDialog(CheckMessageActivity activity) {
		return activity.firstDialog;
	}

	public static Intent getLaunchIntent(CheckMessageActivity activity) {
		return activity.launchIntent;
	}

	public static String getPrice(CheckMessageActivity activity) {
		return activity.price;
	}

	public static String getOrderId(CheckMessageActivity activity) {
		return activity.orderId;
	}

	public static String getTeamId(CheckMessageActivity activity) {
		return activity.teamId;
	}

	public static OnekeyResponse getPayResponse(CheckMessageActivity activity) {
		return activity.payResponse;
	}

	public static Handler getHandler(CheckMessageActivity activity) {
		return activity.handler;
	}

	public static LoadingDialog getProgressDialog(CheckMessageActivity activity) {
		return activity.progressDialog;
	}

	public static Dialog getSecondDialog(CheckMessageActivity activity) {
		return activity.secondDialog;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.checkcodelayout);
		initViews();
		closeImage.setOnClickListener(new MessageCloseListener(this));
		resetAgainTextView.setTextColor(Color.parseColor("#969696"));
		againLayout.setBackgroundResource(R.drawable.account_bg_gray);
		timeTextView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		MessageCountDownTimer messageCounter = new MessageCountDownTimer(
				this, 60 * 1000, 1000);
		messageCounter.start();
		againLayout.setOnClickListener(new GetAgainClickListener(this));

		// 关闭支付宝支付
		IntentFilter alipayIntentFilter = new IntentFilter(
				"com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, alipayIntentFilter);

		// Only "1" and "0" change visibility; any other value leaves both panels as the layout
		// defines them.
		if (payMode.trim().equals("1")) {
			processLayout.setVisibility(View.VISIBLE);
			payLayout.setVisibility(View.GONE);
		} else if (payMode.trim().equals("0")) {
			processLayout.setVisibility(View.GONE);
			payLayout.setVisibility(View.VISIBLE);
		}

		// Requires a non-empty "ONEKEY" list: a missing extra gives null, and an empty list makes
		// get(0) throw.
		oneKey = (OneKey) launchIntent.getParcelableArrayListExtra("ONEKEY")
				.get(0);
		lo = launchIntent.getStringExtra("lo");
		// Looked up here rather than in initViews, so getValidateCodeEdit returns null until
		// onCreate reaches this point.
		validateCodeEdit = (EditText) findViewById(R.id.validatecode);
		payButton = (Button) findViewById(R.id.payrightnow);
		payButton.setOnClickListener(new PayClickListener(this));
		// The watcher is attached to the pay button's own text, not to the code input.
		payButton.addTextChangedListener(new PayTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the single registerReceiver call in onCreate.
		unregisterReceiver(alipayCloseReceiver);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back sends the close broadcast and finishes before the default key handling runs; other
		// keys go straight to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			sendCloseBroadcast();
		}
		return super.onKeyDown(keyCode, event);
	}
}
