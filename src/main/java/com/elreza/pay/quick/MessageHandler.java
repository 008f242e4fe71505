package com.elreza.pay.quick;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.R;
import com.elreza.response.OnekeyResponse;
import com.elreza.view.LoadingDialog;
import com.elreza.view.SetPasswordDialog;

/**
 * 短信验证页面的结果: 1 支付结果(obj), 2 重新获取验证码的结果(obj)
 */
class MessageHandler extends Handler {
	final CheckMessageActivity activity;

	MessageHandler(CheckMessageActivity activity) {
		this.activity = activity;
	}

	private void showMessage(OnekeyResponse response) {
		SetPasswordDialog dialog = new SetPasswordDialog(activity);
		dialog.setMessage(response == null || response.getTxt().length() == 0 ? "网络不给力，请稍后再试"
				: response.getTxt());
		dialog.setConfirmButton(R.string.bt_confirm, new DismissListener(dialog));
		CheckMessageActivity.setFirstDialog(activity, dialog);
		dialog.show();
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		OnekeyResponse response = (OnekeyResponse) msg.obj;
		switch (msg.what) {
		case 1:
			LoadingDialog loading = CheckMessageActivity.getProgressDialog(activity);
			if (loading != null && loading.isShowing()) {
				loading.dismiss();
			}
			CheckMessageActivity.setPayResponse(activity, response);
			if (response != null && "0".equals(response.getRet())) {
				SetPasswordDialog success = new SetPasswordDialog(activity);
				success.setMessage("支付成功");
				success.setCancelable(false);
				success.setConfirmButton(R.string.bt_confirm,
						new MessageCloseListener(activity));
				CheckMessageActivity.setSecondDialog(activity, success);
				success.show();
			} else {
				showMessage(response);
			}
			break;
		case 2:
			CheckMessageActivity.setOneKeyResponse(activity, response);
			if (response != null && "0".equals(response.getRet())) {
				CheckMessageActivity.setOneKey(activity, response.getOneKey());
				CheckMessageActivity.getResetAgainTextView(activity).setTextColor(
						Color.parseColor("#969696"));
				CheckMessageActivity.getAgainLayout(activity).setBackgroundResource(
						R.drawable.account_bg_gray);
				CheckMessageActivity.getTimeTextView(activity).setVisibility(View.VISIBLE);
				CheckMessageActivity.getIconView(activity).setVisibility(View.GONE);
				new MessageCountDownTimer(activity, 60 * 1000, 1000).start();
			} else {
				showMessage(response);
			}
			break;
		}
	}

	static class DismissListener implements View.OnClickListener {
		final SetPasswordDialog dialog;

		DismissListener(SetPasswordDialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	}
}
