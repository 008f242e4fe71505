/*
 * Drives the quick-payment opening screen: onCreate inflates the layout, caches its views and the
 * WowoApi singleton, starts a countdown, registers three broadcast receivers and then sets itself
 * up from the launch intent's "binding" extra. Binding 0 shows the p2 panel and sets pay code
 * "101". Binding 1 shows the p1 panel, reads goods, order, lo, pay-type and coupon data from the
 * intent, and sets pay code "110". Taps on the resend row, the reset-bank row and the success
 * button all go through onClick. The public static accessors read or replace the private fields
 * for any caller holding the activity, and each setter returns the value it stores.
 */
package com.elreza.pay.quick;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.R;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.response.ContractStateResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.response.RcodeResponse;

import api.WowoApi;
import com.elreza.cinema.broadcast.AlipayCloseReceiver;
import com.elreza.view.LoadingDialog;
import com.elreza.view.ValidateDialog;

/**
 * 快捷支付开通界面
 */
public class CheckActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 关闭窗口
	 */
	private ImageView closeImage;

	// 上下文
	private Context hostContext;

	/**
	 * 验证码输入框
	 */
	private EditText validateCodeEdit;

	private ImageView iconView;

	private TextView resetTextView;

	private TextView timeTextView;

	/**
	 * Assigned only through the static setter below; no method in this class creates it.
	 */
	private Dialog firstDialog;

	/**
	 * Like firstDialog, assigned only through its static setter.
	 */
	private Dialog secondDialog;

	private Button openSuccessButton;

	private LinearLayout restMessageLayout;

	private LinearLayout resetBankLayout;

	/**
	 * Opened in initViews as "wowoPrefs" with mode 0 (Context.MODE_PRIVATE); the class itself only
	 * exposes it through getPrefs.
	 */
	private SharedPreferences prefs;

	/**
	 * 开通方式
	 */
	private int bindingType;

	private Intent launchIntent;

	private Bundle extras;

	private LoadingDialog progressDialog1;

	private LoadingDialog progressDialog2;

	private Button okButton;

	private Button cancelButton;

	private ValidateDialog validateDialog;

	/**
	 * Set in onCreate to "101" for binding 0 or "110" for binding 1; it stays null for any other
	 * binding value.
	 */
	private String payCode;

	private TransferGoodsInfo goodsInfo;

	/**
	 * Written only through setRcodeResponse; null until some caller sets it.
	 */
	private RcodeResponse rcodeResponse;

	/**
	 * 填写验证码布局
	 */
	private LinearLayout inputLayout;

	/**
	 * 加载页面布局
	 */
	private LinearLayout loadLayout;

	/**
	 * Filled only on the binding 1 path, from the "PLACEORDERINFO" parcelable; null otherwise.
	 */
	private PlaceOrderResponse placeOrderResponse;

	/**
	 * lo, payType and couponId are read from the intent only when binding is 1, so they stay null
	 * for binding 0.
	 */
	private String lo;

	private String payType;

	private String couponId;

	private LinearLayout p1Layout;

	private LinearLayout p2Layout;

	private ContractStateResponse contractState;

	/**
	 * The WowoApi singleton, fetched in initViews.
	 */
	private WowoApi appManager;

	/**
	 * The three receivers are built as field initialisers so they already exist when onCreate
	 * registers them; onDestroy unregisters the same instances.
	 */
	private BroadcastReceiver closeReceiver = new CloseBalanceReceiver(this);

	private BroadcastReceiver alipayCloseReceiver = new AlipayCloseReceiver(
			this);

	private BroadcastReceiver payReceiver = new PayBroadcastReceiver(this);

	/**
	 * Public and built with this activity, so it exists from construction rather than from
	 * onCreate.
	 */
	public Handler handler = new CheckHandler(this);

	public static LoadingDialog getProgressDialog2(
			CheckActivity checkActivity) {
		return checkActivity.progressDialog2;
	}

	/**
	 * Setters like this one return the stored value, so a call can sit inside an assignment or
	 * expression.
	 */
	public static Dialog setFirstDialog(
			CheckActivity checkActivity, Dialog dialog) {
		checkActivity.firstDialog = dialog;
		return dialog;
	}

	public static Intent getLaunchIntent(
			CheckActivity checkActivity) {
		return checkActivity.launchIntent;
	}

	public static Intent setLaunchIntent(
			CheckActivity checkActivity, Intent launchIntent) {
		checkActivity.launchIntent = launchIntent;
		return launchIntent;
	}

	public static LoadingDialog setProgressDialog1(
			CheckActivity checkActivity, LoadingDialog progressDialog1) {
		checkActivity.progressDialog1 = progressDialog1;
		return progressDialog1;
	}

	public static ContractStateResponse setContractState(
			CheckActivity checkActivity,
			ContractStateResponse contractState) {
		checkActivity.contractState = contractState;
		return contractState;
	}

	public static RcodeResponse setRcodeResponse(
			CheckActivity checkActivity,
			RcodeResponse rcodeResponse) {
		checkActivity.rcodeResponse = rcodeResponse;
		return rcodeResponse;
	}

	public static ValidateDialog setValidateDialog(
			CheckActivity checkActivity,
			ValidateDialog validateDialog) {
		checkActivity.validateDialog = validateDialog;
		return validateDialog;
	}

	/**
	 * Must run after setContentView, because each findViewById here looks in the inflated layout;
	 * a missing "binding" extra yields 0, so such a launch follows the binding 0 path.
	 */
	private void initViews() {
		closeImage = (ImageView) findViewById(R.id.closeiv);
		appManager = WowoApi.getInstance();
		hostContext = this;
		launchIntent = getIntent();
		openSuccessButton = (Button) findViewById(R.id.opensuccess);
		bindingType = this.getIntent().getIntExtra("binding", 0);
		timeTextView = (TextView) findViewById(R.id.timetextview);
		restMessageLayout = (LinearLayout) findViewById(R.id.rest_message);
		resetBankLayout = (LinearLayout) findViewById(R.id.reset_bank);
		p1Layout = (LinearLayout) findViewById(R.id.p1);
		p2Layout = (LinearLayout) findViewById(R.id.p2);
		resetTextView = (TextView) findViewById(R.id.reset_tv);
		iconView = (ImageView) findViewById(R.id.iv);
		prefs = getSharedPreferences("wowoPrefs", 0);
	}

	/**
	 * Creates, shows and wires the validation dialog at most once: while validateDialog is
	 * non-null a repeat call does nothing, so a caller must clear it with setValidateDialog(this,
	 * null) to get a fresh one. The child views are looked up after show(), which on Android runs
	 * the dialog's onCreate the first time it is shown; setCancelable(false) keeps back presses
	 * from dismissing it.
	 */
	private void createValidateDialog(Context context) {
		if (validateDialog == null) {
			validateDialog = new ValidateDialog(context);
			validateDialog.setCancelable(false);
			validateDialog.show();
			inputLayout = (LinearLayout) validateDialog
					.findViewById(R.id.inputlayout);
			loadLayout = (LinearLayout) validateDialog
					.findViewById(R.id.loadlayout);
			okButton = (Button) validateDialog.findViewById(R.id.btn_ok);
			cancelButton = (Button) validateDialog
					.findViewById(R.id.btn_cancel);
			validateCodeEdit = (EditText) validateDialog
					.findViewById(R.id.validatecodeet);
		}
	}

	/**
	 * Static entry point to createValidateDialog; the passed context becomes the dialog's context,
	 * not necessarily this activity.
	 */
	public static void ensureValidateDialog(
			CheckActivity checkActivity, Context context) {
		checkActivity.createValidateDialog(context);
	}

	public static Dialog setSecondDialog(
			CheckActivity checkActivity, Dialog secondDialog) {
		checkActivity.secondDialog = secondDialog;
		return secondDialog;
	}

	public static Context getHostContext(CheckActivity checkActivity) {
		return checkActivity.hostContext;
	}

	public static LoadingDialog setProgressDialog2(
			CheckActivity checkActivity, LoadingDialog progressDialog2) {
		checkActivity.progressDialog2 = progressDialog2;
		return progressDialog2;
	}

	public static String getPayCode(CheckActivity checkActivity) {
		return checkActivity.payCode;
	}

	public static WowoApi getAppManager(CheckActivity checkActivity) {
		return checkActivity.appManager;
	}

	public static RcodeResponse getRcodeResponse(
			CheckActivity checkActivity) {
		return checkActivity.rcodeResponse;
	}

	public static LoadingDialog getProgressDialog1(
			CheckActivity checkActivity) {
		return checkActivity.progressDialog1;
	}

	public static Dialog getFirstDialog(CheckActivity checkActivity) {
		return checkActivity.firstDialog;
	}

	public static Dialog getSecondDialog(CheckActivity checkActivity) {
		return checkActivity.secondDialog;
	}

	public static TextView getResetTextView(
			CheckActivity checkActivity) {
		return checkActivity.resetTextView;
	}

	public static LinearLayout getRestMessageLayout(
			CheckActivity checkActivity) {
		return checkActivity.restMessageLayout;
	}

	public static TextView getTimeTextView(CheckActivity checkActivity) {
		return checkActivity.timeTextView;
	}

	public static ImageView getIconView(CheckActivity checkActivity) {
		return checkActivity.iconView;
	}

	public static int getBindingType(CheckActivity checkActivity) {
		return checkActivity.bindingType;
	}

	public static SharedPreferences getPrefs(
			CheckActivity checkActivity) {
		return checkActivity.prefs;
	}

	public static PlaceOrderResponse getPlaceOrderResponse(
			CheckActivity checkActivity) {
		return checkActivity.placeOrderResponse;
	}

	public static String getPayType(CheckActivity checkActivity) {
		return checkActivity.payType;
	}

	public static EditText getValidateCodeEdit(
			CheckActivity checkActivity) {
		return checkActivity.validateCodeEdit;
	}

	public static LinearLayout getInputLayout(
			CheckActivity checkActivity) {
		return checkActivity.inputLayout;
	}

	public static LinearLayout getLoadLayout(CheckActivity checkActivity) {
		return checkActivity.loadLayout;
	}

	public static TransferGoodsInfo getGoodsInfo(
			CheckActivity checkActivity) {
		return checkActivity.goodsInfo;
	}

	public static String getLo(CheckActivity checkActivity) {
		return checkActivity.lo;
	}

	public static ValidateDialog getValidateDialog(
			CheckActivity checkActivity) {
		return checkActivity.validateDialog;
	}

	public static String getCouponId(CheckActivity checkActivity) {
		return checkActivity.couponId;
	}

	public static Button getOkButton(CheckActivity checkActivity) {
		return checkActivity.okButton;
	}

	public static Button getCancelButton(CheckActivity checkActivity) {
		return checkActivity.cancelButton;
	}

	public static ContractStateResponse getContractState(
			CheckActivity checkActivity) {
		return checkActivity.contractState;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rest_message:
			// A resend starts only when the time text view holds nothing but whitespace; while it
			// shows any text, for example a remaining count, the tap is ignored.
			if (timeTextView.getText().toString().trim().equals("")) {
				new ResendCodeTask(this)
						.execute((Void) null);
			}
			break;
		case R.id.reset_bank:
			// Resetting the bank just closes this screen; onDestroy then unregisters the
			// receivers.
			finish();
			break;
		case R.id.opensuccess:
			// Binding 0 and binding 1 start the same ConfirmBindTask; any other binding value
			// makes the success button do nothing.
			switch (bindingType) {
			case 0:
				new ConfirmBindTask(this)
						.execute((Void) null);
				break;
			case 1:
				new ConfirmBindTask(this)
						.execute((Void) null);
				break;
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, or every cached view would be null.
		setContentView(R.layout.checklayout);
		initViews();
		closeImage.setOnClickListener(new CheckCloseListener(
				this));
		// Puts the resend row into its waiting look before the countdown starts: grey text and
		// background, time text shown, icon hidden.
		resetTextView.setTextColor(Color.parseColor("#969696"));
		restMessageLayout.setBackgroundResource(R.drawable.account_bg_top_gray);
		timeTextView.setVisibility(View.VISIBLE);
		iconView.setVisibility(View.GONE);
		// Built with 60 * 1000 and 1000, i.e. a total of 60000 and a step of 1000, and started at
		// once.
		CheckCountDownTimer checkCountDownTimer = new CheckCountDownTimer(this,
				60 * 1000, 1000);
		checkCountDownTimer.start();
		// 关闭一键支付
		IntentFilter closeBalanceFilter = new IntentFilter(
				"closeBalanceAndOneKey");
		registerReceiver(closeReceiver, closeBalanceFilter);

		// 关闭支付宝支付
		IntentFilter alipayIntentFilter = new IntentFilter(
				"com.elreza.alipayclose");
		registerReceiver(alipayCloseReceiver, alipayIntentFilter);

		// 支付广播
		IntentFilter payIntentfilter = new IntentFilter(
				"pay_broadcast");
		registerReceiver(payReceiver, payIntentfilter);

		// Only 0 and 1 are handled; any other value leaves both panels as the layout defines them
		// and payCode null.
		switch (bindingType) {
		case 0:
			p2Layout.setVisibility(View.VISIBLE);
			openSuccessButton.setText("我已开通成功");
			payCode = "101";
			break;
		case 1:
			p1Layout.setVisibility(View.VISIBLE);
			openSuccessButton.setText("开通成功,支付订单");
			// Requires the intent to carry extras: getExtras() returns null when there are none,
			// and the getParcelable call would then throw.
			extras = launchIntent.getExtras();
			goodsInfo = (TransferGoodsInfo) extras
					.getParcelable("GOODSINFO");
			placeOrderResponse = (PlaceOrderResponse) extras
					.getParcelable("PLACEORDERINFO");
			lo = launchIntent.getStringExtra("lo");
			payType = launchIntent.getStringExtra("paytype");
			couponId = launchIntent.getStringExtra("couponid");
			payCode = "110";
			break;
		}
		// Click handlers are attached last, after the binding-dependent fields are set, since
		// onClick reads bindingType.
		openSuccessButton.setOnClickListener(this);
		restMessageLayout.setOnClickListener(this);
		resetBankLayout.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each receiver registered in onCreate is unregistered here; Android throws
		// IllegalArgumentException when asked to unregister a receiver that is not registered.
		unregisterReceiver(alipayCloseReceiver);
		unregisterReceiver(payReceiver);
		unregisterReceiver(closeReceiver);
	}
}
