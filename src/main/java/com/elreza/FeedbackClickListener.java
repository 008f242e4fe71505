package com.elreza;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * Title buttons and rows of the feedback screen; taps within 200 ms of the last one are dropped.
 */
class FeedbackClickListener implements View.OnClickListener {
	final FeedbackActivity activity;

	FeedbackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) <= 200L) {
			return;
		}
		activity.lastClickTime = System.currentTimeMillis();
		if (v == activity.backButton) {
			activity.finish();
		} else if (v == activity.submitButton) {
			activity.content = activity.contentInput.getText().toString().trim();
			activity.contact = activity.contactInput.getText().toString().trim();
			if (TextUtils.isEmpty(activity.content)) {
				Toast.makeText(activity, R.string.feedback_content_hint, Toast.LENGTH_SHORT).show();
				return;
			}
			activity.handler.sendEmptyMessage(100003);
			activity.submitFeedback(activity.content, activity.contact);
		} else if (v == activity.typeLayout || v == activity.sortLayout) {
			activity.handler.sendEmptyMessage(100001);
		} else if (v == activity.contactLayout) {
			activity.contactInput.requestFocus();
		}
	}
}
