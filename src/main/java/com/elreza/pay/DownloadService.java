/*
 * Downloads files in the background, showing a notification per download, and can open a
 * downloaded package in the system installer. All state is static, and onCreate sets the
 * notification manager, handler and context, so startDownload depends on onCreate having run.
 * startDownload builds a notification keyed by the vendor id, records 0 in the downloads map and
 * queues a DownloadTask on a shared pool. onCreate and onStart both request the same download, and
 * the map check keeps the second request from starting a duplicate.
 */
package com.elreza.pay;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.elreza.utils.LogUtil;

public class DownloadService extends Service {

	private static NotificationManager notificationManager;

	private static Notification notification;

	public static Context context;

	private static DownloadHandler downloadHandler;

	private static boolean running = false;

	/**
	 * At most five downloads run at once; further tasks wait in the pool's queue.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(5);

	/**
	 * Raw map from vendor id to a progress value starting at 0; a present key means that id's
	 * download has already been started.
	 */
	public static Map downloads = new HashMap();

	public static void installApk(DownloadService downloadService, File f,
			Context context) {
		downloadService.openInstaller(f, context);
	}

	/**
	 * VIEW intent with the package-archive MIME type on a file URI; NEW_TASK is set because the
	 * given context need not be an activity.
	 */
	private void openInstaller(File f, Context context) {
		Intent i = new Intent("android.intent.action.VIEW");
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setAction("android.intent.action.VIEW");
		i.setDataAndType(Uri.fromFile(f),
				"application/vnd.android.package-archive");
		context.startActivity(i);
	}

	public static void startDownload(String url, int vendorId, String name) {
		// 是否已经在下载
		if (!downloads.containsKey(vendorId)) {
			// The notification is a single static field, so each new download replaces the
			// instance that getNotification returns.
			notification = new Notification();
			notification.icon = android.R.drawable.stat_sys_download;
			notification.tickerText = (name + "开始下载");
			notification.when = System.currentTimeMillis();
			notification.defaults = 4;
			notification.flags = 34;
			// The vendor id is the request code, so each download gets its own PendingIntent, and
			// tapping it opens the context's own class.
			PendingIntent i = PendingIntent.getActivity(context, vendorId,
					new Intent(context, context.getClass()), 0);
			notification.setLatestEventInfo(context, name, "0%",
					i);
			// Marked before the task is queued, so a repeated call with the same id is ignored at
			// once.
			downloads.put(vendorId, 0);
			// The notification id equals the vendor id, so later notify calls with that id update
			// this same entry.
			notificationManager.notify(vendorId, notification);
			executeDownload(url, vendorId, name);
		}
	}

	public static boolean isRunning() {
		return running;
	}

	public static DownloadHandler getDownloadHandler() {
		return downloadHandler;
	}

	private static void executeDownload(String url, int vendorId, String name) {
		executor.execute(new DownloadTask(url, vendorId, name));
	}

	public static Notification getNotification() {
		return notification;
	}

	public static NotificationManager getNotificationManager() {
		return notificationManager;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		LogUtil.log("testuser", "service on Create");
		notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Handler bound to the looper of the thread running onCreate.
		downloadHandler = new DownloadHandler(this, Looper.myLooper(), this);
		// Must be assigned before startDownload, which builds its PendingIntent and Intent from
		// context.
		context = this;
		startDownload(
				"http://m.appchina.com/market/e/882602/0/16/44DFFDF6E89D0CC2F5CB41CE041E9BB7/packagename.apk?refererPage=m.cherry.soft_list",
				351, "微信");

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		LogUtil.log("testuser", "Service onDestroy");
	}

	@Override
	public void onStart(Intent intent, int startId) {
		// onStart runs after onCreate on each start request; the repeated request is dropped by
		// the map check.
		super.onStart(intent, startId);
		LogUtil.log("testuser", "service on Start");
		startDownload(
				"http://m.appchina.com/market/e/882602/0/16/44DFFDF6E89D0CC2F5CB41CE041E9BB7/packagename.apk?refererPage=m.cherry.soft_list",
				351, "微信");
	}
}
