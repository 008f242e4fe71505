/*
 * Install button handler. It stores the downloading progress dialog in the launcher's
 * progressDialog, where AlipayInstallHandler later dismisses it, then starts ApkDownloadTask on a
 * new thread.
 */
package com.elreza.alipay;

import android.content.Context;
import android.content.DialogInterface;

/**
 * 
 * 安装事件监听器
 * 
 */
class InstallClickListener implements DialogInterface.OnClickListener {
	final AlipayLauncher launcher;
	final Context context;

	InstallClickListener(AlipayLauncher launcher, Context context) {
		this.launcher = launcher;
		this.context = context;
	}

	@Override
	public void onClick(DialogInterface arg0, int arg1) {
		launcher.progressDialog = AlipayDialogs.showProgress(
				context, null, "正在下载", false, true);
		new Thread(new ApkDownloadTask(this)).start();
	}
}
