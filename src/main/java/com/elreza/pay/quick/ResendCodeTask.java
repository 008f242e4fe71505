package com.elreza.pay.quick;

import android.graphics.Color;
import android.os.AsyncTask;
import android.view.View;

import api.WowoApi;

import com.elreza.R;
import com.elreza.response.RcodeResponse;
import com.elreza.view.LoadingDialog;

/**
 * 重新发送开通短信, 成功后重新开始倒计时
 */
class ResendCodeTask extends AsyncTask<Void, Void, RcodeResponse> {
	final CheckActivity activity;

	ResendCodeTask(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		LoadingDialog dialog = new LoadingDialog(activity);
		dialog.setMessage("正在发送…");
		CheckActivity.setProgressDialog1(activity, dialog).show();
	}

	@Override
	protected RcodeResponse doInBackground(Void... params) {
		try {
			return CheckActivity.getAppManager(activity).resendOneKeyCode(
					activity, CheckActivity.getPayCode(activity));
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(RcodeResponse result) {
		LoadingDialog dialog = CheckActivity.getProgressDialog1(activity);
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		CheckActivity.setRcodeResponse(activity, result);
		if (result != null && "0".equals(result.getRet())) {
			CheckActivity.getResetTextView(activity).setTextColor(
					Color.parseColor("#969696"));
			CheckActivity.getRestMessageLayout(activity).setBackgroundResource(
					R.drawable.account_bg_top_gray);
			CheckActivity.getTimeTextView(activity).setVisibility(View.VISIBLE);
			CheckActivity.getIconView(activity).setVisibility(View.GONE);
			new CheckCountDownTimer(activity, 60 * 1000, 1000).start();
		} else {
			activity.handler.obtainMessage(0,
					result == null ? null : result.getTxt()).sendToTarget();
		}
	}
}
