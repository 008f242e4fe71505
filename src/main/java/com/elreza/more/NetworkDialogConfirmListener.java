package com.elreza.more;

import android.view.View;

/**
 * 关闭无网络提示框
 */
class NetworkDialogConfirmListener implements View.OnClickListener {
	final MoreActivity activity;

	NetworkDialogConfirmListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.networkDialog.dismiss();
	}
}
