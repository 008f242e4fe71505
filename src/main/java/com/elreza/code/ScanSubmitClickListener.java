package com.elreza.code;

import android.text.TextUtils;
import android.view.View;

import com.elreza.R;
import com.elreza.utils.AppUtils;

/**
 * Sends the typed shop code like a scanned one; an empty code only shows a message.
 */
final class ScanSubmitClickListener implements View.OnClickListener {

	private final ScanActivity activity;

	ScanSubmitClickListener(ScanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String code = activity.codeInputDialog.getCode();
		if (TextUtils.isEmpty(code)) {
			AppUtils.showMessage(activity, activity.getString(R.string.empty_code_message));
			return;
		}
		activity.codeInputDialog.dismiss();
		EnterMaidanTask task = new EnterMaidanTask(activity, code, activity.loValue, activity.scanHandler, "2");
		task.execute((Void) null);
	}

}
