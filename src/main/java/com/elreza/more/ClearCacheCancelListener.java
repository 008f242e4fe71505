package com.elreza.more;

import android.view.View;

import com.elreza.view.SetPasswordDialog;

/**
 * 关闭对话框
 */
class ClearCacheCancelListener implements View.OnClickListener {
	final MoreActivity activity;
	final SetPasswordDialog dialog;

	ClearCacheCancelListener(MoreActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
