/*
 * Cancels a movie order off the UI thread through WowoApi.cancelMovieOrder. A loading dialog is
 * shown first. On the UI thread, showResult then either marks orders for refresh and finishes the
 * host or shows a toast. The callbacks run in AsyncTask order: onPreExecute, doInBackground, then
 * onPostExecute, which hands the result to showResult. The context must be an Activity, because it
 * is cast for the dialog and for finish().
 */
package com.elreza.mywowo;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.elreza.response.BaseResponse;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LoadingDialogBuilder;

import api.WowoApi;

class DeleteOrderTask extends AsyncTask<Void, Void, BaseResponse> {
	String orderId;
	String orderSerial;
	private Context context;
	private Dialog progressDialog;
	private BaseResponse response;
	private SharedPreferences prefs;

	private WowoApi api = WowoApi.getInstance();

	public DeleteOrderTask(Context context, String orderId, String orderSerial) {
		// The preferences are kept on the task so that the success path in showResult can commit
		// the refresh flag without another lookup.
		prefs = context.getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);
		this.orderId = orderId;
		this.context = context;
		this.orderSerial = orderSerial;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new LoadingDialogBuilder((Activity) context, "取消订单")
				.show();
	}

	@Override
	protected BaseResponse doInBackground(Void... params) {
		BaseResponse baseResponse = null;
		// Any exception from the call is dropped, and null is returned. A null result reaches the
		// else branch of showResult, which shows the fixed failure toast.
		try {
			response = api.cancelMovieOrder(context, orderId, orderSerial);
			baseResponse = response;
		} catch (Exception e) {
		}
		return baseResponse;
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		showResult(result);
	}

	protected void showResult(BaseResponse result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result != null) {
			// Success means ret equals "0" after trimming. The flag "account_refresh_order" is
			// written with commit(), so it is stored before finish() runs.
			if (result.getRet().trim().equals("0")) {
				prefs.edit()
						.putBoolean(
								"account_refresh_order",
								true).commit();
				((Activity) context).finish();
			} else if (!TextUtils.isEmpty(result.getTxt())) {
				// On failure the server's txt is preferred. The fixed message is used only when
				// txt is empty or null.
				AppUtils.showToast(context, result.getTxt());
			} else {
				AppUtils.showToast(context, "删除订单失败");
			}
		} else {
			AppUtils.showToast(context, "删除订单失败");
		}
	}
}
