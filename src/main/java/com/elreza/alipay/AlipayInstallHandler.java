/*
 * Runs on the looper of the thread that built its AlipayLauncher and reacts to two message codes.
 * Code 2 closes the progress dialog and asks whether to install, and code 3 closes it and opens
 * the system package installer on the downloaded file.
 */
package com.elreza.alipay;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

/**
 * 
 * 支付宝安装管理器Handler
 * 
 */
class AlipayInstallHandler extends Handler {
	final AlipayLauncher launcher;

	AlipayInstallHandler(AlipayLauncher launcher) {
		super();
		this.launcher = launcher;
	}

	@Override
	public void handleMessage(Message msg) {
		try {
			switch (msg.what) {
			case 2:
				launcher.dismissProgress();
				String modulePath = (String) msg.obj;
				launcher.showInstallDialog(launcher.context, modulePath);
				break;
			case 3:
				launcher.dismissProgress();

				String path = (String) msg.obj;
				AlipayDialogs.log("777", path);

				Intent intent = new Intent(Intent.ACTION_VIEW);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.setDataAndType(Uri.parse("file://" + path),
						"application/vnd.android.package-archive");
				launcher.context.startActivity(intent);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
