package com.elreza.createorder;

import android.view.View;

import com.elreza.view.SetPasswordDialog;

/**
 * Cancel in the set-password dialog: without a pay password the balance cannot be used.
 */
class PayPasswordCancelListener implements View.OnClickListener {
	final PayWithBalanceActivity activity;
	final SetPasswordDialog dialog;

	PayPasswordCancelListener(PayWithBalanceActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PayWithBalanceActivity.getCheckBox(activity).setChecked(false);
	}
}
