/*
 * Runs off the main thread. It downloads the APK from MinimalPayReceiver.apkUrl into the
 * launcher's apkPath only when no file exists there, then always posts message 3 with that path so
 * the handler starts the installer.
 */
package com.elreza.alipay;

import android.os.Message;

import java.io.File;

/**
 * 
 * 下载支付宝Apk的任务
 * 
 */
class ApkDownloadTask implements Runnable{
	final InstallClickListener clickListener;

	ApkDownloadTask(InstallClickListener clickListener) {
		this.clickListener = clickListener;
	}

	@Override
	public void run() {
		File file = new File(this.clickListener.launcher.apkPath);
		if (!file.exists()) {
			this.clickListener.launcher.downloader
					.download(this.clickListener.context,
							MinimalPayReceiver.apkUrl,
							this.clickListener.launcher.apkPath);
		}

		Message newMsg = new Message();
		newMsg.what = 3;
		newMsg.obj = this.clickListener.launcher.apkPath;
		this.clickListener.launcher.handler.sendMessage(newMsg);
	}
}
