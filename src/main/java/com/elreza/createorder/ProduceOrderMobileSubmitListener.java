/*
 * Validates the quick-entry mobile number and, when it passes, starts a SendCodeTask tied to the
 * activity's handler and saves the number in preferences under prefs_string_quick_mobile.
 */
package com.elreza.createorder;

import android.text.Editable;
import android.view.View;
import android.widget.Toast;

class ProduceOrderMobileSubmitListener implements android.view.View.OnClickListener {
	final ProduceOrderActivity activity;

	ProduceOrderMobileSubmitListener(ProduceOrderActivity produceorderactivity) {
		this.activity = produceorderactivity;
	}

	@Override
	public void onClick(View view) {
		Editable text = activity.quickMobileEdit.getText();
		if ((text != null) && ((text == null) || !text.toString().equals(""))) {
			// Only the length and the first character are checked: 11 characters starting with "1"
			// pass, other lengths get the 11-digit toast, and an empty field gets the generic
			// toast.
			if (text.length() != 11) {
				Toast.makeText(activity.context, "请输入11位手机号", Toast.LENGTH_SHORT).show();
			} else if (!text.toString().startsWith("1")) {
				Toast.makeText(activity.context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
			} else {
				SendCodeTask sendcodetask = new SendCodeTask(activity.context, text.toString(), "", activity.handler);
				sendcodetask.execute(new Void[] { null });
				// The number is saved as soon as the task starts, before its result is known.
				activity.prefs.edit().putString("prefs_string_quick_mobile", text.toString()).commit();
			}
		} else {
			Toast.makeText(activity.context, "请输入正确手机号", Toast.LENGTH_SHORT).show();
		}
	}
}
