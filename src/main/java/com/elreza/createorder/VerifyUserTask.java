/*
 * Verifies a phone number and SMS code off the main thread and reports the result. onPreExecute
 * fetches the API instance and builds a loading dialog. doInBackground calls phoneLoginWowo only
 * when a network is active. onPostExecute closes the dialog if it is showing, then either posts
 * message 5 with the mobile number to the handler or shows a toast.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.response.WoWoUserResponse;
import com.elreza.utils.LoadingDialogBuilder;

import api.WowoApi;

public class VerifyUserTask extends AsyncTask<Void, Void, WoWoUserResponse> {
	private Dialog progressDialog;

	@Override
	protected void onPreExecute() {
		dialogManager();
	}

	private WoWoUserResponse response;
	private WowoApi session;
	private Context context;
	private Handler handler;
	private String phone;
	private String verifyCode, orderToken;
	private String resultCode;

	public VerifyUserTask(Context context, String phone, String verifyCode,
			String orderToken, Handler handler) {
		this.context = context;
		this.phone = phone;
		this.verifyCode = verifyCode;
		this.orderToken = orderToken;
		this.handler = handler;
	}

	@Override
	protected WoWoUserResponse doInBackground(Void... param) {
		return fetchUser(param);
	}

	protected WoWoUserResponse fetchUser(Void... param) {
		if (NetworkUtils.getActiveNetworkInfo2(context) != null) {
			try {
				// Any exception returns null, which handleResult reports with the generic network
				// toast. The last argument is the fixed string "350".
				response = session.phoneLoginWowo(context, phone, verifyCode, String.valueOf(350));
				return response;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(WoWoUserResponse result) {
		handleResult(result);
	}

	protected void handleResult(WoWoUserResponse result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result != null) {
			resultCode = result.getRet();
			if (resultCode != null) {
				// A ret of "0" means success: the mobile number goes into a Bundle under "mobile",
				// and message 5 goes to the handler. A ret of "-1" shows the server text if there
				// is any, and other codes show nothing.
				if (resultCode.equals("0")) {
					Message msg = new Message();
					msg.what = 5;
					Bundle bundle = new Bundle();
					bundle.putString("mobile", result.getUser().getMobile());
					msg.setData(bundle);
					handler.sendMessage(msg);
				} else if (resultCode.equals("-1")) {
					if (!TextUtils.isEmpty(result.getTxt())) {
						Toast.makeText(context, result.getTxt(),
								Toast.LENGTH_SHORT).show();
					}
				}
			} else {
				// A response without a ret code is handled like a network failure.
				NetworkUtils.showToast(context);
			}
		} else {
			NetworkUtils.showToast(context);
		}
	}

	private void dialogManager() {
		// The API instance is set here because onPreExecute runs before doInBackground, so
		// fetchUser depends on this call having happened first.
		session = WowoApi.getInstance();
		// context must be an Activity for this cast to succeed; the dialog can be closed with the
		// back key.
		progressDialog = new LoadingDialogBuilder((Activity) context, "正在载入").create();
		progressDialog.setCancelable(true);
	}

}
