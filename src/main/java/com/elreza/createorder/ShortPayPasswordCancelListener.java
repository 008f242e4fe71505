package com.elreza.createorder;

import android.view.View;

import com.elreza.view.SetPasswordDialog;

/**
 * Cancel in the set-password dialog: without a pay password the balance cannot be used.
 */
class ShortPayPasswordCancelListener implements View.OnClickListener {
	final PayWithBalanceShortActivity activity;
	final SetPasswordDialog dialog;

	ShortPayPasswordCancelListener(PayWithBalanceShortActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		PayWithBalanceShortActivity.getCheckBox(activity).setChecked(false);
	}
}
