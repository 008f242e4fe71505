package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Feedback screen messages: 100001 opens the type picker, 100003 shows the progress dialog,
 * 100002 and 100004 end a submission (success closes the screen).
 */
class FeedbackHandler extends Handler {
	final FeedbackActivity activity;

	FeedbackHandler(FeedbackActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			activity.showTypePopup();
			break;
		case 100003:
			activity.showProgressDialog();
			break;
		case 100002:
		case 100004:
			if (activity.progressDialog != null) {
				activity.progressDialog.dismiss();
			}
			String text = msg.getData().getString("msg");
			if (TextUtils.isEmpty(text)) {
				text = activity.getString(msg.what == 100002 ? R.string.feedback_success
						: R.string.feedback_failed);
			}
			Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
			if (msg.what == 100002) {
				activity.finish();
			}
			break;
		}
	}
}
