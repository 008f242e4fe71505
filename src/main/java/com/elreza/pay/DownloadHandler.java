package com.elreza.pay;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.File;

/**
 * 下载进度: 更新通知栏, 下载完成后打开安装界面
 */
class DownloadHandler extends Handler {
	final DownloadService service;
	final Context context;

	DownloadHandler(DownloadService downloadService, Looper looper,
			Context context) {
		super(looper);
		this.service = downloadService;
		this.context = context;
	}

	@Override
	public void handleMessage(Message msg) {
		int vendorId = msg.arg1;
		Notification notification = DownloadService.getNotification();
		switch (msg.what) {
		case 1:
			// 下载中
			DownloadService.downloads.put(vendorId, msg.arg2);
			PendingIntent i = PendingIntent.getActivity(context, vendorId,
					new Intent(context, context.getClass()), 0);
			notification.setLatestEventInfo(context, (String) msg.obj,
					msg.arg2 + "%", i);
			DownloadService.getNotificationManager().notify(vendorId,
					notification);
			break;
		case 0:
			// 下载完成, 安装
			DownloadService.downloads.remove(vendorId);
			DownloadService.getNotificationManager().cancel(vendorId);
			DownloadService.installApk(service, (File) msg.obj, context);
			break;
		case -1:
			// 下载失败
			DownloadService.downloads.remove(vendorId);
			DownloadService.getNotificationManager().cancel(vendorId);
			break;
		}
	}
}
