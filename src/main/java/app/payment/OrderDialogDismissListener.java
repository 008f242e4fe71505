/*
 * Dismisses the confirm dialog it was built with whenever the view it is attached to is clicked.
 */
package app.payment;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * 点击后关闭提示框
 */
class OrderDialogDismissListener implements View.OnClickListener {

	final PayResultHandler owner;
	final ConfirmDialog dialog;

	OrderDialogDismissListener(PayResultHandler handler, ConfirmDialog dialog) {
		owner = handler;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
