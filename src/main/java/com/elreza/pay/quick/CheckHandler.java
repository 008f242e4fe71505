package com.elreza.pay.quick;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.R;
import com.elreza.view.SetPasswordDialog;

/**
 * 显示失败提示(obj为提示文字)
 */
class CheckHandler extends Handler {
	final CheckActivity activity;

	CheckHandler(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.isFinishing()) {
			return;
		}
		String text = (String) msg.obj;
		final SetPasswordDialog dialog = new SetPasswordDialog(activity);
		dialog.setMessage(text == null || text.length() == 0 ? "网络不给力，请稍后再试" : text);
		dialog.setConfirmButton(R.string.bt_confirm, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		CheckActivity.setFirstDialog(activity, dialog);
		dialog.show();
	}
}
