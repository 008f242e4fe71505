/*
 * An AsyncTask that submits an order payment and routes the result. onPreExecute shows a loading
 * dialog, or, when a password dialog is open, starts a 50-second timer that closes it.
 * doInBackground calls payOrder with the order id, channel and escaped password. onPostExecute
 * reads ret, the result code and isAllBalance. Depending on them it updates the password dialog
 * (error or locked view), shows a toast, launches the cinema pay screen or posts message 1 to
 * PayActionHandler.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.WowoApi;

import com.elreza.R;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.Utils;

import java.util.List;

import app.payment.PayIntentHelper;

/**
 * 支付订单请求访问数据服务
 */
public class CreateOrderActivity extends
		AsyncTask<Void, Void, PayOrderResponse> {
	public static final int STATUS_ZERO = 0;
	public static final int STATUS_ONE = 1;
	public static final int STATUS_TWO = 2;
	public static final int STATUS_THIRTEEN = 13;
	public static final int STATUS_ELEVEN = 11;
	public static final int STATUS_SEVEN = 7;
	public static final int FLAG_ONE = 1;
	private Utils utils;
	private WowoApi payService;
	private String password;
	String orderType;
	String payChannel;
	private String ticketId;
	private String userId;
	Context context;
	private String message;
	/**
	 * A PayActionHandler bound to this task; onPostExecute sends it message 1 when the payment has
	 * finished without needing another payment screen.
	 */
	Handler handler;
	/**
	 * The password dialog this task may update. It is null when paying without a password, and it
	 * is reset to null once dismissed, so later dismiss calls do nothing.
	 */
	private PasswordDialog payDialog;
	private TextView errorText;
	private TextView lockedText;
	private Button confirmButton;
	private LinearLayout errorLayout;
	private LinearLayout inputLayout;
	private LinearLayout lockedLayout;
	private Dialog progressDialog;
	PlaceOrderResponse orderResponse;

	PayOrderResponse payResponse;
	String extraInfo;

	List<String> couponList;

	TextView hintView;
	public static final String ACTION_PAYPWD_WRONG = "paypwd_wrong";
	private String channelCode;
	String tradeNo;

	/**
	 * Runs only when a password dialog exists. On finish it closes the dialog if the input layout
	 * is still showing; ticks do nothing.
	 */
	class PayCountdownTimer extends CountDownTimer {
		public PayCountdownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Visibility 0 is View.VISIBLE. inputLayout is only set after bindViews, so the dialog
			// is closed at timeout only after a -3 or -4 response has bound the views and the
			// input layout is still visible.
			if (inputLayout != null && inputLayout.getVisibility() == 0) {
				if (payDialog != null) {
					payDialog.dismiss();
					payDialog = null;
				}
			}
		}
	}

	public CreateOrderActivity(Context paramContext,
			PlaceOrderResponse orderResponse, String ticketId, String userId,
			String payChannel, String password, List<String> couponList,
			String extrInfo, PasswordDialog passwordDialog, String orderType,
			TextView hintView, String tradeNo, String channelCode) {
		payService = WowoApi.getInstance();
		utils = Utils.getInstance();
		handler = new PayActionHandler(this);
		context = paramContext;
		this.orderResponse = orderResponse;
		this.ticketId = ticketId;
		this.userId = userId;
		this.orderType = orderType;
		this.payChannel = payChannel;
		payDialog = passwordDialog;
		this.password = password;
		extraInfo = extrInfo;
		this.couponList = couponList;
		this.hintView = hintView;
		this.tradeNo = tradeNo;
		this.channelCode = channelCode;
	}

	@Override
	protected PayOrderResponse doInBackground(Void... params) {
		PayOrderResponse payOrderResponse = null;
		try {
			// Any exception, including a null orderResponse or a failing request, is caught here.
			// The method then returns null, and onPostExecute shows the default failure toast.
			String orderId = orderResponse.getOrderId();
			payResponse = payService.payOrder(context, orderId, payChannel,
					ticketId,
					utils.escapeXml(password), userId, orderType, extraInfo,channelCode);
			payOrderResponse = payResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return payOrderResponse;
	}

	/**
	 * The loading dialog exists only when no password dialog was given, so it is closed only in
	 * that case.
	 */
	protected void onPostExecute(PayOrderResponse payResponse) {
		if (progressDialog != null) {
			if (progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		if (payResponse != null) {
			String code = payResponse.getRet();
			String result = payResponse.getResultMessage();
			message = payResponse.getMessage();
			// A ret other than "0" (or an empty ret) closes the password dialog and shows the
			// server message, or the default failure text.
			if (!TextUtils.isEmpty(code) && code.equals("0")) {
				// If ret is "0" but the result message is empty, nothing happens and the password
				// dialog stays open.
				if (!TextUtils.isEmpty(result)) {
					// The result must be an integer string; Integer.parseInt throws on anything
					// else. Negative results are password or payment errors.
					if (Integer.parseInt(result) < 0) {
						String msg = payResponse.getMessage();
						// -3 switches the dialog to its error view with the server message, or a
						// "too many wrong password attempts" text when the message is empty.
						if (result.equals("-3") && payDialog != null) {
							bindViews(payDialog);
							errorText
									.setText(TextUtils.isEmpty(msg) ? "支付密码输入错误次数过多"
											: msg);
							errorLayout.setVisibility(View.VISIBLE);
							inputLayout.setVisibility(View.GONE);
						} else if (result.equals("-4") && payDialog != null) {
							bindViews(payDialog);
							errorLayout.setVisibility(View.GONE);
							inputLayout.setVisibility(View.GONE);
							lockedLayout.setVisibility(View.VISIBLE);
							lockedText
									.setText(TextUtils.isEmpty(msg) ? "支付密码输入错误次数过多"
											: msg);
							bindRetryButton();
						} else {
							dismissPayDialog();
							showToast(TextUtils.isEmpty(payResponse
									.getMessage()) ? ""
									: payResponse.getMessage());
						}
					} else if (Integer.parseInt(result) > 0) {
						if (result.equals("1")) {
							showToast(TextUtils.isEmpty(payResponse
									.getMessage()) ? ""
									: payResponse.getMessage());
						} else if (result.equals("2")) {
							PayIntentHelper
									.startCinemaPay(
											context,
											true,
											couponList,
											orderResponse.getHasWwq(),
											tradeNo,
											orderType,
											orderResponse.getOrderId());
						}
					} else if ((Integer.parseInt(result) == 0)) {
						dismissPayDialog();
						String isAllBalance = payResponse.getIsAllBalance();
						if (!TextUtils.isEmpty(isAllBalance)) {
							if (isAllBalance.equals("0")) {
								PayIntentHelper
										.startCinemaPay(
												context,
												true,
												couponList,
												orderResponse.getHasWwq(),
												tradeNo,
												orderType,
												orderResponse.getOrderId());
							} else if (isAllBalance.equals("1")) {
								handler.sendEmptyMessage(1);
							}
						} else {
							handler.sendEmptyMessage(1);
						}
					}
				}
			} else {
				dismissPayDialog();
				if (!TextUtils.isEmpty(message)) {
					showToast(message);
				} else {
					showToast("");
				}
			}
		} else {
			showToast("");
		}
	}

	/**
	 * 弹出提示框
	 */
	void showToast(String message) {
		// An empty message falls back to the pay_failed_default string resource, so a failure
		// toast always has text.
		String msg = TextUtils.isEmpty(message) ? context.getResources()
				.getString(R.string.pay_failed_default) : message;
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	protected void onPreExecute() {
		// Exactly one of these two runs: a loading dialog when there is no password dialog, or the
		// 50000 ms timer with 1000 ms ticks when there is one.
		if (payDialog == null) {
			progressDialog = new LoadingDialogBuilder(
					(Activity) this.context, "正在支付,请稍等...")
					.show();
		} else {
			// 超时后隐藏密码输入框
			new PayCountdownTimer(50000, 1000).start();
		}
	}

	/**
	 * find layout of payment password input dialog
	 * 
	 * @param passwordDialog
	 */
	private void bindViews(PasswordDialog passwordDialog) {
		// The dialog's views are looked up again on each call. The error, locked and confirm
		// fields stay null until this runs, so it must come before they are used.
		if (passwordDialog != null) {
			errorLayout = ((LinearLayout) passwordDialog
					.findViewById(R.id.pay_pwd_error_layout));
			inputLayout = ((LinearLayout) passwordDialog
					.findViewById(R.id.pay_pwd_input_layout));
			lockedLayout = ((LinearLayout) passwordDialog
					.findViewById(R.id.pay_pwd_locked_layout));
			errorText = ((TextView) passwordDialog.findViewById(R.id.pay_pwd_error_text));
			lockedText = ((TextView) passwordDialog
					.findViewById(R.id.pay_pwd_locked_text));
			confirmButton = ((Button) passwordDialog
					.findViewById(R.id.pay_pwd_confirm_button));
		}
	}

	/**
	 * bind retry button behavior when payment password input error too much
	 * times
	 */
	private void bindRetryButton() {
		// Relies on confirmButton having been bound by bindViews just before.
		confirmButton.setOnClickListener(new RetryPayClickListener(this));
	}

	/**
	 * hide payment password input dialog
	 */
	void dismissPayDialog() {
		// Nulling the field makes repeated calls, including the timer's, safe no-ops.
		if (payDialog != null) {
			payDialog.dismiss();
			payDialog = null;
		}
	}
}
