/*
 * Requests a verification code for a mobile number off the main thread and reports back on it.
 * onPreExecute gets the WowoApi instance and builds a cancelable loading dialog, doInBackground
 * calls getVerifyCode when a network is active, and onPostExecute dismisses the dialog if it is
 * showing and acts on the result. A ret of "0" sends message 4 to the handler, "-1" with text
 * shows that text, and a null result or null ret shows the network toast.
 */
package com.elreza.createorder;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import api.WowoApi;

import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.response.BaseResponse;
import com.elreza.utils.LoadingDialogBuilder;

public class SendCodeTask extends AsyncTask<Void, Integer, BaseResponse> {

	private Dialog progressDialog;
	private BaseResponse response;
	// 验证码发送成功后通知调用界面
	private Handler handler;

	private Context context;
	private WowoApi apiClient;
	private String mobile;
	private String sourceTag;
	private String resultCode;

	public SendCodeTask(Context context, String mobile, String sourceTag,
			Handler handler) {
		this.context = context;
		this.mobile = mobile;
		this.sourceTag = sourceTag;
		this.handler = handler;
	}

	@Override
	protected BaseResponse doInBackground(Void... params) {
		return requestCode(params);
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		handleResponse(result);
	}

	/**
	 * Returns null both when no network is active and when the request throws, so the caller
	 * cannot tell the two apart.
	 */
	protected BaseResponse requestCode(Void... params) {
		if (NetworkUtils.getActiveNetworkInfo2(context) != null) {
			try {
				// apiClient is set in onPreExecute, which AsyncTask runs before doInBackground.
				response = apiClient.getVerifyCode(context, mobile,
						String.valueOf(352));
				return response;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		} else {
			return null;
		}

	}

	protected void handleResponse(BaseResponse result) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		if (result != null) {
			resultCode = result.getRet();
			if (resultCode != null) {
				if (resultCode.equals("0")) { 
					handler.sendEmptyMessage(4);
				} else if(resultCode.equals("-1") && !TextUtils.isEmpty(result.getTxt())) {
					Toast.makeText(context, result.getTxt(), Toast.LENGTH_SHORT).show();
				}
			} else {
				NetworkUtils.showToast(context);
			}
		} else {
			NetworkUtils.showToast(context);
		}
	}

	@Override
	protected void onPreExecute() {
		apiClient = WowoApi.getInstance();  
		// The context is cast to Activity for the dialog builder, so the task must be created with
		// an Activity context.
		progressDialog = new LoadingDialogBuilder((Activity) context, "正在载入").create();
		progressDialog.setCancelable(true);
	}

}
