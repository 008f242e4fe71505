package com.elreza.more;

import android.view.View;

import com.elreza.utils.ApkDownloader;
import com.elreza.view.SetPasswordDialog;

/**
 * 下载新版本
 */
class DownloadClickListener implements View.OnClickListener {
	final MoreActivity activity;
	final SetPasswordDialog dialog;

	DownloadClickListener(MoreActivity activity, SetPasswordDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		new ApkDownloader(activity.context).showDownloadDialog();
	}
}
