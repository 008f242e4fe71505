/*
 * Checks the typed phone number and, if it passes, starts a SendCodeTask for it and saves it in
 * preferences.
 */
package com.elreza.phonebill.pay;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.createorder.SendCodeTask;

/**
 * 添加手机号按钮点击事件监听器。
 */
class MobileSubmitListener implements View.OnClickListener {

	final PhoneBillCreateOrderActivity activity;

	MobileSubmitListener(PhoneBillCreateOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Editable text = activity.phoneEdit.getText();
		// Checks run in order: empty, not 11 characters, not starting with 1; each failure shows a
		// toast and sends nothing. A 10-digit entry gets the length tip, while 22345678901 gets
		// the hint.
		if (text == null || (text != null && text.toString().equals(""))) {
			Toast.makeText(activity.context, activity.getString(R.string.phone_bill_bind_mobile_hint),
					Toast.LENGTH_SHORT).show();
		} else if (text.length() != 11) {
			Toast.makeText(activity.context, activity.getString(R.string.phone_bill_bind_mobile_length_tip),
					Toast.LENGTH_SHORT).show();
		} else if (!text.toString().startsWith("1")) {
			Toast.makeText(activity.context, activity.getString(R.string.phone_bill_bind_mobile_hint),
					Toast.LENGTH_SHORT).show();
		} else {
			SendCodeTask sendCodeTask = new SendCodeTask(activity.context, text.toString(),
					"", activity.handler);
			sendCodeTask.execute((Void) null);
			// Saved as soon as the task is started, before its result is known.
			activity.prefs.edit()
					.putString("prefs_string_quick_mobile", text.toString())
					.commit();
		}
	}

}
