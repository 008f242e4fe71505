/*
 * Pays a placed order in the background and routes the server's reply to the UI. onPreExecute
 * either builds a loading dialog or, when a password dialog is shown, starts a 50-second timer.
 * doInBackground calls the payment API on a worker thread and keeps the reply in payOrderResponse,
 * and onPostExecute hands it to handlePayResult on the UI thread. handlePayResult branches on the
 * reply's ret and pay state: it starts WXPayEntryActivity, shows a toast, switches the password
 * dialog to a retry prompt, or posts the full result to the caller's Handler. The password dialog
 * is shared state, and the exit paths close it through dismissOrderDialog so that later calls and
 * the timer leave it alone.
 */
package app.payment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.math.BigDecimal;

import api.WowoApi;

import com.elreza.R;
import com.elreza.createorder.PasswordDialog;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.response.PayOrderResponse;
import com.elreza.response.PlaceOrderResponse;
import com.elreza.utils.LoadingDialogBuilder;
import com.elreza.utils.Utils;
import com.elreza.wxapi.WXPayEntryActivity;

/**
 * 支付订单的异步任务
 */
public class PayOrderTask extends AsyncTask<Void, Void, PayOrderResponse> {

	private Context context;
	private Handler resultHandler;
	private TransferGoodsInfo goodsInfo;
	private PlaceOrderResponse placeOrderResponse;
	private String payType;
	private String orderNumber;
	// 下单的提示语
	private String promptMessage;
	// "1".equals(useBalance) 时在密码框标题处显示提示语，否则显示提示布局
	private boolean isPrimaryPrompt;
	private String resultMessage;
	private String resultStatus;
	private PasswordDialog orderDialog;
	private String wxPayCode;
	private String resultCode;

	private WowoApi paymentService = WowoApi.getInstance();
	private Utils utils = Utils.getInstance();
	private Dialog loadingDialog;
	private LinearLayout verifyLayout;
	private LinearLayout payLayout;
	private LinearLayout hintLayout;
	private TextView titleText;
	private TextView hintText;

	private String extraParamX;

	private String extraParamY;

	private Button retryButton;

	/**
	 * uPass is stored as orderNumber and sent XML-escaped as the payment call's sixth argument,
	 * while param1 and param2 pass through unchanged. A null pd selects the loading-dialog path in
	 * onPreExecute.
	 */
	public PayOrderTask(Context context, PlaceOrderResponse placeorderinfo,
			TransferGoodsInfo goodsinfo, String paymentType, String uPass,
			Handler hdlr, PasswordDialog pd, String param1, String param2) {
		super();
		this.context = context;
		placeOrderResponse = placeorderinfo;
		resultHandler = hdlr;
		payType = paymentType;
		goodsInfo = goodsinfo;
		orderDialog = pd;
		orderNumber = uPass;
		extraParamX = param1;
		extraParamY = param2;

	}

	@Override
	protected PayOrderResponse doInBackground(Void... params) {
		// Stays null if the API call throws, and handlePayResult reports that as the generic
		// pay_failed toast.
		PayOrderResponse result = null;
		try {
			// Also kept in the field, because handlePayResult reads the message list from the
			// field rather than from its parameter.
			payOrderResponse = paymentService.payOrder(context,
					placeOrderResponse.getOrderId(),
					placeOrderResponse.getTeamId(), payType,
					goodsInfo.getNote(), utils.escapeXml(orderNumber),
					extraParamX, extraParamY);
			result = payOrderResponse;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see android.os.AsyncTask#onPreExecute()
	 */
	@Override
	protected void onPreExecute() {
		// Without a password dialog, a loading dialog is created here and dismissed in
		// handlePayResult. With one, a 50 000 ms timer ticking every 1 000 ms may close that
		// dialog when it runs out.
		if (orderDialog == null) {
			loadingDialog = new LoadingDialogBuilder((Activity) context,
					"正在支付,请稍等...").create();
		} else {
			new PayLoadingTimer(50 * 1000, 1000).start();
		}

	}

	protected void onPostExecute(final PayOrderResponse result) {
		handlePayResult(result);
	}

	/**
	 * 支付AT定时器的具体实现：
	 */
	class PayLoadingTimer extends CountDownTimer {

		/**
		 * @param millisInFuture
		 *            The number of millis in the future from the call to
		 *            {@link #start()} until the countdown is done and
		 *            {@link #onFinish()} is called.
		 * @param countDownInterval
		 *            The interval along the way to receive
		 *            {@link #onTick(long)} callbacks.
		 */
		public PayLoadingTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onTick(long millisUntilFinished) {

		}

		@Override
		public void onFinish() {
			// Acts only if bindViews has found payLayout, that layout is still visible, and the
			// dialog is still open. Nulling orderDialog then keeps dismissOrderDialog from
			// dismissing it a second time.
			if (payLayout != null
					&& payLayout.getVisibility() == View.VISIBLE
					&& orderDialog != null) {
				orderDialog.dismiss();
				orderDialog = null;
			}

		}
	}

	protected void handlePayResult(PayOrderResponse payOrderInfo) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
		// ret "0" is success, "-1" is a failure with a sub-code in getResultMessage, and any other
		// value is a plain failure.
		if (payOrderInfo != null) {
			resultStatus = payOrderInfo.getRet();
			if (!TextUtils.isEmpty(resultStatus) && resultStatus.equals("0")) {
				dismissOrderDialog();
				wxPayCode = payOrderInfo.getPayState();
				// Pay state "2" hands off to WXPayEntryActivity and "-1" only shows the server
				// text. Any other state is treated as completed and reported through the Handler.
				if (!TextUtils.isEmpty(wxPayCode) && wxPayCode.equals("2")) {
					
					Intent intent1 = new Intent(context,
							WXPayEntryActivity.class);
					intent1.putExtra("goodsid", goodsInfo.getToAddress());
					intent1.putExtra("isOrderOrCoupons",
							placeOrderResponse.getHasWwq());
					intent1.putExtra("orderdesc", goodsInfo.getFromCity()) ;
					intent1.putExtra("orderid", placeOrderResponse.getOrderId());
					// Amount and discount are added exactly as BigDecimal, then sent as a double
					// string: "9.90" plus "0.10" gives 10.00, which is sent as "10.0".
					intent1.putExtra(
							"price",
							String.valueOf(new BigDecimal(placeOrderResponse
									.getAmount())
									.add(new BigDecimal(placeOrderResponse
											.getDiscount())).doubleValue()));
					intent1.putStringArrayListExtra(
							"pay_message",
							PayIntentHelper.toStringList(payOrderResponse
									.getMessages()));
					context.startActivity(intent1);
				} else if (!TextUtils.isEmpty(wxPayCode)
						&& wxPayCode.equals("-1")) {
					resultMessage = payOrderInfo.getTxt();
					if (!TextUtils.isEmpty(resultMessage)) {
						Toast.makeText(context, resultMessage,
								Toast.LENGTH_SHORT).show();
					}
				} else {
					// Broadcasts before notifying the Handler. The Message keeps the default what
					// of 0 and carries the pay type, goods info, both responses and the message
					// list.
					Intent intent = new Intent("half_back_reciever");
					context.sendBroadcast(intent);
					this.payOrderResponse = payOrderInfo;
					
					Message msg = new Message();
					Bundle bundle = new Bundle();
					bundle.putString("paytype", payType);
					bundle.putParcelable("TRANSFERGOODSINFO", goodsInfo);
					bundle.putParcelable("PAYORDERINFO", payOrderResponse);
					bundle.putParcelable("PLACEORDERINFODETAIL",
							placeOrderResponse);
					
					bundle.putStringArrayList("pay_message", PayIntentHelper.toStringList(payOrderResponse.getMessages()));
					
					msg.setData(bundle);
					resultHandler.sendMessage(msg);

				}

			} else if (!TextUtils.isEmpty(resultStatus)
					&& resultStatus.equals("-1")) {
				// The views must be looked up before the "-3" branch touches them. If orderDialog
				// is null, they stay null and that branch does not touch them.
				bindViews(orderDialog);
				resultMessage = payOrderInfo.getTxt();
				resultCode = payOrderInfo.getResultMessage();

				// A blank sub-code, "-1" and "-2" all close the dialog and toast the server text,
				// and "-3" is the password prompt case. Any other sub-code leaves the dialog as it
				// is.
				if (resultCode == null || resultCode.trim().equals("")) {
					dismissOrderDialog();
					// Comparing the empty string against the text is false for any non-empty text,
					// so only a null or empty text skips the toast.
					if (resultMessage != null
							&& !("").trim().equals(resultMessage)) {
						Toast.makeText(context, payOrderInfo.getTxt(),
								Toast.LENGTH_SHORT).show();
					}
				} else {
					if (resultCode.equals("-1")) {
						dismissOrderDialog();
						if (!TextUtils.isEmpty(resultMessage)) {
							Toast.makeText(context, resultMessage,
									Toast.LENGTH_SHORT).show();
						}
					} else if (resultCode.equals("-2")) {
						dismissOrderDialog();
						if (!TextUtils.isEmpty(resultMessage)) {
							Toast.makeText(context, resultMessage,
									Toast.LENGTH_SHORT).show();
						}
					} else if (resultCode.equals("-3")) {
						promptMessage = payOrderInfo.getPayPwdMsg();
						// The layouts are usable here only because bindViews ran above with this
						// same non-null dialog.
						if (!TextUtils.isEmpty(promptMessage) && orderDialog != null) {
							isPrimaryPrompt = "1".equals(payOrderInfo
									.getUseBalance());
							// With useBalance "1", the password entry stays: the prompt goes in
							// the title and the verify layout replaces the pay layout. Otherwise
							// both layouts are hidden and the hint layout shows the prompt, with a
							// retry button wired up.
							if (isPrimaryPrompt) {
								titleText.setText(promptMessage);
								verifyLayout.setVisibility(View.VISIBLE);
								payLayout.setVisibility(View.GONE);
							} else {
								verifyLayout.setVisibility(View.GONE);
								payLayout.setVisibility(View.GONE);
								hintLayout.setVisibility(View.VISIBLE);
								hintText.setText(promptMessage);
								bindRetryListener(context);
							}
						} else {
							// With no prompt text or no dialog there is nothing to show, so the
							// dialog is closed.
							dismissOrderDialog();
						}
					}
				}
			} else {
				dismissOrderDialog();
				resultMessage = payOrderInfo.getTxt();
				if (resultMessage != null && !("").trim().equals(resultMessage)) {
					Toast.makeText(context, payOrderInfo.getTxt(),
							Toast.LENGTH_SHORT).show();
				}
			}
		} else {
			// A null result means the call threw or returned nothing, so the generic string
			// resource is shown.
			dismissOrderDialog();
			Toast.makeText(
					context,
					context.getResources().getString(R.string.pay_failed),
					Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Written by doInBackground and again in the completed branch, and read there to build the
	 * pay_message list.
	 */
	private PayOrderResponse payOrderResponse;

	/**
	 * Looks up the dialog's six views by id. With a null dialog it changes nothing, so the fields
	 * keep whatever an earlier call set.
	 */
	private void bindViews(PasswordDialog orderDialog) {
		if (orderDialog != null) {
			verifyLayout = (LinearLayout) orderDialog
					.findViewById(R.id.verify_layout);
			payLayout = (LinearLayout) orderDialog
					.findViewById(R.id.pay_layout);
			hintLayout = (LinearLayout) orderDialog
					.findViewById(R.id.hint_layout);
			titleText = (TextView) orderDialog
					.findViewById(R.id.title_text);
			hintText = (TextView) orderDialog
					.findViewById(R.id.hint_text);
			retryButton = (Button) orderDialog
					.findViewById(R.id.retry_button);
		}
	}

	/**
	 * Requires retryButton from bindViews. The listener broadcasts and then closes the dialog
	 * through this task.
	 */
	private void bindRetryListener(Context context) {
		retryButton.setOnClickListener(new WrongPasswordClickListener(
				PayOrderTask.this, context));
	}

	/**
	 * Only the first call dismisses and clears orderDialog; later calls and the timer find null
	 * and do nothing. Package-private so that WrongPasswordClickListener can call it.
	 */
	void dismissOrderDialog() {
		if (orderDialog != null) {
			orderDialog.dismiss();
			orderDialog = null;
		}
	}
}
