/*
 * Decides between opening the Alipay wallet app and getting it installed. launchAlipay and
 * downloadApk both call isAlipayInstalled first. When that check fails, downloadApk shows a
 * progress dialog, picks an APK path and posts message 2 to AlipayInstallHandler, which shows the
 * install dialog; InstallClickListener and ApkDownloadTask then download to apkPath and post
 * message 3 to start the installer. progressDialog, apkPath, downloader and handler are shared
 * with those classes, so downloadApk must run before the install dialog's button is used.
 */
package com.elreza.alipay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.elreza.R;

import java.util.List;

/**
 * 支付宝启动器；主要判断启动支付宝还是下载安装
 * 
 */
public class AlipayLauncher {
	ProgressDialog progressDialog = null;
	AlipayPluginHelper downloader;
	/**
	 * Created together with the launcher, so it handles messages on the constructing thread's
	 * looper.
	 */
	Handler handler = new AlipayInstallHandler(this);
	String apkPath;
	Context context;

	public AlipayLauncher(Context context) {
		this.context = context;
	}

	/**
	 * 启动支付宝
	 */
	public void launchAlipay() {
		if (this.isAlipayInstalled()) {
			this.openAlipay();
		} else {
			Toast.makeText(context, "您尚未安装支付宝钱包", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * 未安装支付宝客户端时提示下载安装，否则打开支付宝
	 */
	public void downloadApk() {
		if (!this.isAlipayInstalled()) {
			// 先下载apk，然后安装
			this.downloader = new AlipayPluginHelper(
					context);
			progressDialog = AlipayDialogs.showProgress(context, null,
					"正在检测支付宝钱包版本", false, true);
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				// External storage is used when it is mounted; otherwise the file goes to
				// alipaypurse.apk inside the app's private files directory.
				this.apkPath = Environment.getExternalStorageDirectory()
						.getPath() + "/alipaypurse.apk";
			} else {
				this.apkPath = context.getFilesDir().getAbsolutePath()
						+ "/alipaypurse.apk";
			}

			Message msg = new Message();
			msg.what = 2;
			msg.obj = apkPath;
			handler.sendMessage(msg);
		} else {
			this.openAlipay();
		}
	}

	/**
	 * 打开支付宝
	 */
	private void openAlipay() {
		Intent alipayIntent = new Intent();
		alipayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		alipayIntent.setAction("android.intent.action.VIEW");
		Uri uri = Uri
				.parse("alipays://platformapi/startapp?saId=20000021&b=c");
		alipayIntent.setData(uri);
		context.startActivity(alipayIntent);
	}

	/**
	 * 是否安装了支付宝客户端
	 */
	public boolean isAlipayInstalled() {
		boolean isInstalled = false;
		List<PackageInfo> packages = context.getPackageManager()
				.getInstalledPackages(0);
		for (int i = 0; i < packages.size(); i++) {
			PackageInfo packageInfo = packages.get(i);
			// A match needs the package name, compared ignoring case, and a versionCode of at
			// least 37; an older install counts as absent.
			if (packageInfo.packageName
					.equalsIgnoreCase("com.eg.android.AlipayGphone")
					&& packageInfo.versionCode >= 37) {
				isInstalled = true;
				break;
			}
		}
		return isInstalled;
	}

	void dismissProgress() {
		try {
			// Nulling the field makes a second call do nothing.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();

		}

	}

	final void showInstallDialog(Context context, String path) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(R.drawable.dialog_icon);
		builder.setTitle(context.getResources().getString(R.string.install_title));
		builder.setMessage(context.getResources().getString(R.string.install_message));
		builder.setPositiveButton("安装", new InstallClickListener(this, context));
		builder.setNegativeButton(context.getResources().getString(R.string.cancel), new CancelClickListener(this));
		builder.show();
	}

}
