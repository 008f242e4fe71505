/*
 * Handles the confirm button of an AboutActivity dialog by dismissing the dialog and then opening
 * the APK download dialog with the activity's context.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.ApkDownloader;
import com.elreza.view.ConfirmDialog;

class ConfirmDialogClickListener implements View.OnClickListener {

	final AboutActivity activity;
	final ConfirmDialog dialog;
	
	ConfirmDialogClickListener(AboutActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new ApkDownloader(activity.context).showDownloadDialog();
	}

}
