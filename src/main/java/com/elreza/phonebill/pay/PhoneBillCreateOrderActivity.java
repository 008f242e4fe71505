/*
 * Shows a phone bill order screen built from the EnterMaidanResponse in the launch intent, with
 * phone and verification code fields and a bind button. onCreate must call findViews first,
 * because every later step reads the intent, preferences and views it assigns. Only when the
 * response is present does it fill the views, register the "binding_phonenumber_broadcast"
 * receiver and attach listeners, and onDestroy unregisters under the same condition. The bind
 * button depends on a saved login flag, and a resend countdown resumes from a start time kept in
 * preferences.
 */
package com.elreza.phonebill.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.response.EnterMaidanResponse;
import com.elreza.utils.AppConfig;
import com.elreza.view.ConfirmDialog;

public class PhoneBillCreateOrderActivity extends PhoneBillBaseActivity {

	/**
	 * Full resend countdown in milliseconds; resetTimer starts a timer only when less than this
	 * remains.
	 */
	private final int countDownMillis = 59999;
	public final static int REQUEST_TIMEOUT = 10000;
	public final static int MAX_RETRY_COUNT = 5;
	public final static int CODE_MIN_LENGTH = 4;
	public final static int CODE_MAX_LENGTH = 6;

	TextView confirmText;
	EditText verifyCodeEdit;
	EditText phoneEdit;

	String phone;
	String orderNo;
	String money;
	String code;
	String pointsValue = "0";
	String payStatus = "0";
	String locationId;

	private TextView nameText, priceText, dateText, rankText, phoneText, discountText, tipText, helpText;
	LinearLayout bottomLayout;
	private ImageView backImage, clearImage;
	private Intent intent;

	boolean bindingSent;
	Context context;
	EnterMaidanResponse response;
	CountDownTimer countDownTimer;
	/** 验证码重发倒计时进行中 */
	boolean countingDown;
	Button bindButton;

	/**
	 * Separate from the inherited prefs: it opens the "wowoPrefs" file and supplies the saved
	 * phone.
	 */
	SharedPreferences prefs18;

	// 绑定广播接收器
	private BroadcastReceiver bindingReceiver = new MobileBroadcastReceiver(PhoneBillCreateOrderActivity.this);

	Handler handler = new CreateOrderHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.phone_bill_create_order);
		findViews();
		AppConfig.logInfo("trace", "::PhoneBillCreateOrderActivity");
		// Null when the extra is missing, in which case the screen stays unfilled and no listeners
		// are attached.
		response = (EnterMaidanResponse) intent.getParcelableExtra("response");
		code = intent.getStringExtra("code");
		locationId = intent.getStringExtra("lo");

		// Only a fallback: checkSessionTimeout overwrites it with the response's bind phone.
		phone = prefs18.getString("phone", "");

		// 广播接收器实现动态注册
		if (response != null) {
			checkSessionTimeout();

			IntentFilter filter = new IntentFilter("binding_phonenumber_broadcast");
			registerReceiver(bindingReceiver, filter);

			// 未登陆的时候
			if (prefs.getBoolean("weather_login_before", false) == false) {
				// Logged out: the button is disabled and not clickable and the bottom layout
				// shows; logged in: the opposite.
				updateBindState(false, false, View.VISIBLE);
			} else {
				updateBindState(true, true, View.GONE);
			}

			phoneEdit.addTextChangedListener(new OrderFormTextWatcher(this));

			verifyCodeEdit.addTextChangedListener(new OrderFormTextWatcherAlt(this));

			bindButton.setOnClickListener(new CreateOrderSubmitListener(this));

			clearImage.setOnClickListener(new OrderHelpClickListener(this));
			clearImage.setVisibility(View.GONE);

			backImage.setOnClickListener(new FinishClickListener(this));

			helpText.setOnClickListener(new LoginClickListener(this));

			confirmText.setOnClickListener(clickListener);
		}

	}

	/**
	 * A field initializer, so it is already set when onCreate attaches it to confirmText even
	 * though it is declared later.
	 */
	View.OnClickListener clickListener = new MobileSubmitListener(this);

	private void findViews() {
		intent = getIntent();
		context = PhoneBillCreateOrderActivity.this;
		prefs18 = getBaseContext().getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE);
		backImage = (ImageView) findViewById(R.id.back_image);
		clearImage = (ImageView) findViewById(R.id.clear_image);

		nameText = (TextView) findViewById(R.id.name_text);
		priceText = (TextView) findViewById(R.id.price_text);
		dateText = (TextView) findViewById(R.id.date_text);
		rankText = (TextView) findViewById(R.id.rank_text);
		phoneText = (TextView) findViewById(R.id.phone_text);
		helpText = (TextView) findViewById(R.id.help_text);
		tipText = (TextView) findViewById(R.id.tip_text);
		bindButton = (Button) findViewById(R.id.bind_button);
		bottomLayout = (LinearLayout) findViewById(R.id.bottom_layout);

		confirmText = (TextView) findViewById(R.id.confirm_text);
		verifyCodeEdit = (EditText) findViewById(R.id.verify_code_edit);
		phoneEdit = (EditText) findViewById(R.id.phone_edit);
		discountText = (TextView) findViewById(R.id.discount_text);
	}

	// 设置绑定按钮的状态和底部布局的可见性
	final void updateBindState(boolean showLoginSendNext, boolean enableBindBtn, int nextButtonBackground) {
		bindButton.setEnabled(showLoginSendNext);
		bindButton.setClickable(enableBindBtn);
		bottomLayout.setVisibility(nextButtonBackground);
	}

	// 用返回的数据填充界面
	final void checkSessionTimeout() {
		phone = response.getBindPhone();
		String orignal = response.getNoRebatePrice();
		// For example "0.00" parses to zero and hides the original price; a non-numeric value
		// throws here.
		if (!TextUtils.isEmpty(orignal) && Float.parseFloat(orignal) != 0f) {
			discountText.setVisibility(View.VISIBLE);
			discountText.setText(getString(R.string.original_price) + getString(R.string.currency_symbol) + orignal);
		} else {
			discountText.setVisibility(View.GONE);
		}

		orderNo = response.getActivityId();
		nameText.setText(AppConfig.emptyIfBlank(response.getShopName()));// 商户名称

		priceText.setText(AppConfig.emptyIfBlank(response.getPrice()));

		dateText.setText(AppConfig.emptyIfBlank(response.getRate()));

		dateText.setVisibility(View.GONE);

		pointsValue = response.getReturnPrice();

		rankText.setText(getString(R.string.currency_symbol) + AppConfig.emptyIfBlank(response.getReturnPrice()));

		money = response.getOrderId();
		phoneText.setText(AppConfig.emptyIfBlank(money));

		tipText.setText(AppConfig.emptyIfBlank(response.getMessage()));
		tipText.setVisibility(View.GONE);

		// 显示错误信息(如果有错误的话)
		if (!TextUtils.isEmpty(response.getErrorMessage())) {
			showMessageDialog(response.getErrorMessage());
		}

		// On the first call no timer exists yet, so this takes the branch that restores the
		// countdown from the saved start time.
		resetTimer(true);
	}

	// 显示不可取消的提示对话框
	private void showMessageDialog(final String message) {
		ConfirmDialog dialog = new ConfirmDialog(context);
		dialog.setMessageWithGravity(message, Gravity.CENTER);
		dialog.setPositiveButton(getString(R.string.ok), new DialogDismissListener(this, dialog));
		// With cancelable off, only the positive button closes the dialog.
		dialog.setCancelable(false);
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 接收器只在有返回数据时注册
		if (response != null) {
			// The guard matches the registration in onCreate; unregistering a receiver that was
			// never registered throws.
			unregisterReceiver(bindingReceiver);
		}
	}

	final void setCountingDown(boolean counting) {
		countingDown = counting;
	}

	private void resetTimer(boolean force) {
		// A forced reset cancels the running timer and calls onFinish directly, so its finish
		// handling runs at once.
		if (countDownTimer != null && force) {
			countDownTimer.cancel();
			countDownTimer.onFinish();
		} else {
			long timeStart = prefs.getLong("prefs_long_timer_start_time", 0);

			long startAt = System.currentTimeMillis() - timeStart;

			long millis = countDownMillis;
			// Example: a start saved 10500 ms ago gives (59999 - 10500) / 1000 * 1000 = 49000 ms,
			// and the timer starts; outside 1999 to 59000 ms, including no saved time, the full
			// length is kept and the timer is created but not started.
			if (startAt <= 59000L && startAt >= 1999) {
				millis = (Math.abs(countDownMillis - startAt) / 1000) * 1000;
			} else {
				millis = countDownMillis;
			}
			countDownTimer = new ResendCountDownTimer(this, millis, 1000);
			if (millis < countDownMillis) {
				countDownTimer.start();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned result, whatever its request or result code, sets payStatus to "1".
		payStatus = "1";
	}

}
