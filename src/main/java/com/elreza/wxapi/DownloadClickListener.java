package com.elreza.wxapi;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.elreza.view.ConfirmDialog;

import app.payment.WeChatPayLauncher;

/**
 * 未安装微信时的"下载"按钮: 关闭对话框, 打开微信安装包的下载地址.
 */
class DownloadClickListener implements View.OnClickListener {

	final Context context;
	final ConfirmDialog dialog;

	DownloadClickListener(Context context, ConfirmDialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(WeChatPayLauncher.WX_DOWNLOAD_URL));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
