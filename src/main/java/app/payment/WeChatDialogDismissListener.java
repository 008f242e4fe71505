/*
 * Dismisses the confirm dialog it was built with when clicked; WeChatPayLauncher attaches it to
 * the confirm button of its not-installed notice.
 */
package app.payment;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * 点击后关闭微信未安装的提示框
 */
class WeChatDialogDismissListener implements View.OnClickListener {
	final WeChatPayLauncher owner;
	final ConfirmDialog dialog;

	WeChatDialogDismissListener(WeChatPayLauncher launcher,
			final ConfirmDialog notInstalledDialog) {
		owner = launcher;
		this.dialog = notInstalledDialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
