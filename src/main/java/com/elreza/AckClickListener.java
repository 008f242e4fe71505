package com.elreza;

import android.view.View;

import com.elreza.view.AlertDialogView;

/**
 * 照片大图页"最多选择"提示的确认按钮: 关闭提示
 */
class AckClickListener implements View.OnClickListener {
	final PhotupViewerActivity activity;
	final AlertDialogView dialog;

	AckClickListener(PhotupViewerActivity activity, AlertDialogView dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
