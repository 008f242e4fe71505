/*
 * Starts the activity's ActivateTask when the submit button is pressed, but only if the code field
 * holds text.
 */
package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;

// 兑换码激活页提交按钮点击事件处理
class ActivateSubmitClickListener implements View.OnClickListener {
	final CinemaExCodeActivateActivity activity;

	ActivateSubmitClickListener(CinemaExCodeActivateActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Empty input does nothing, so no request is sent without a code.
		if (!TextUtils.isEmpty(activity.codeInput.getText().toString())) {
			activity.new ActivateTask().execute((Void) null);
		}
	}
}
