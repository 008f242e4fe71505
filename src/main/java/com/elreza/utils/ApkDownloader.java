/*
 * Downloads an update package from the URL stored under "newverurl" in the "wowoPrefs"
 * preferences, while a LoadingDialog shows progress. showDownloadDialog builds the dialog, starts
 * a DownloadThread and then shows the dialog. The thread runs downloadApk, which streams the
 * response body into wowo.apk and reports to the UpdateHandler through messages: what 0xB carries
 * progress, 0 means finished and -1 means any exception. The cancelled flag is shared between the
 * download thread and the dialog's listeners, and the download loop reads it once per chunk.
 */
package com.elreza.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.elreza.TabMainActivity;
import com.elreza.view.LoadingDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ApkDownloader {
	Context context;
	Handler handler;
	private final int progressMessage = 0xB;
	ProgressBar progressBar;
	LoadingDialog dialog;
	boolean cancelled;
	/**
	 * Holds the "mu" preference, read once in the constructor; the value "1" selects the
	 * forced-update button layout.
	 */
	String muValue;
	private SharedPreferences prefs;

	public ApkDownloader(Context context) {
		this.handler = new UpdateHandler(this);
		this.context = context;
		this.prefs = this.context.getSharedPreferences(
				"wowoPrefs", Activity.MODE_PRIVATE);
		this.muValue = this.prefs.getString("mu", "");
	}

	public void showDownloadDialog() {
		this.dialog = new LoadingDialog(this.context);
		this.dialog.setMessage("正在下载示例客户端");

		// Forced mode applies only when the dialog is shown from a TabMainActivity and "mu" is
		// exactly "1"; then the left button is hidden, so the right button is the only one
		// offered.
		boolean needForceUpdate = (Activity) this.context instanceof TabMainActivity
				&& !TextUtils.isEmpty(this.muValue)
				&& "1".equals(this.muValue);
		if (needForceUpdate) {
			this.dialog.hideLeftButton();
			this.dialog.showRightButton(new ExitAppOnClickListener(this));
		} else {
			this.dialog
					.showLeftButton(new DismissOnClickListener(
							this));
			this.dialog.showRightButton(new MarkDoneOnClickListener(this));
		}

		this.progressBar = this.dialog.getProgressBar();
		this.new DownloadThread().start();
		this.dialog.setOnKeyListener(new BackKeyListener(this));
		this.dialog.show();
	}

	class DownloadThread extends Thread {
		@Override
		public void run() {
			// Reset at the start of every run on the download thread, so a dialog reopened after a
			// cancel downloads again.
			ApkDownloader.this.cancelled = false;
			ApkDownloader.this.downloadApk(ApkDownloader.this.context,
					ApkDownloader.this.handler);
		}
	}

	public void downloadApk(Context context, Handler handler) {
		try {
			StringBuffer linkBuff = new StringBuffer();

			SharedPreferences prefs = context.getSharedPreferences(
					"wowoPrefs", Activity.MODE_PRIVATE);
			linkBuff.append(prefs.getString("newverurl", ""));

			URL url = new URL(linkBuff.toString());
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);

			// The percentage below divides by this value, so a zero length ends the download
			// through the catch block with message -1.
			int totalLength = conn.getContentLength();
			InputStream in = conn.getInputStream();

			String fileDestinationPath = null;
			boolean usingExternal = false;

			boolean externalStorageEnabled = Environment.MEDIA_MOUNTED
					.equals(Environment.getExternalStorageState());
			// Uses the external storage root when it is mounted and the app's files directory
			// otherwise; this choice also decides how the output stream is opened below.
			if (externalStorageEnabled) {
				fileDestinationPath = Environment.getExternalStorageDirectory()
						.getPath();
				usingExternal = true;
			} else {
				fileDestinationPath = context.getFilesDir().getAbsolutePath();
			}

			File file = new File(fileDestinationPath);
			if (file.exists())
				file.delete();
			file.mkdir();

			FileOutputStream out;
			if (usingExternal) {
				out = new FileOutputStream(fileDestinationPath
						+ File.separator + "wowo.apk");
			} else {
				// In the internal case openFileOutput writes wowo.apk inside getFilesDir, and
				// MODE_WORLD_READABLE gives other applications read access to it.
				out = context.openFileOutput("wowo.apk",
						Activity.MODE_WORLD_READABLE);
			}
			// download apk
			int len;
			byte[] buf = new byte[4096];
			long currSize = 0L;
			int nextPercent = 0;
			while ((len = in.read(buf)) > 0) {
				// Checked before each write: once cancelled, the loop stops, the streams are
				// closed and no completion message 0 is sent.
				if (this.cancelled) {
					break;
				}
				out.write(buf, 0, len);
				currSize += len;
				// Throttles progress messages: the first chunk always reports, then nextPercent
				// grows by 5 per report and a report fires only when the percent minus 5 exceeds
				// it. With a 1,000,000-byte body, the first report sets nextPercent to 5, the next
				// fires at 11% (11 − 5 = 6 > 5), and the one after at 16%.
				if ((nextPercent == 0) || ((int) (100L * currSize / totalLength)) - 5 > nextPercent) {
					// 在这里的处理方法 在第一遍循环的时候应该更新进度条
					// 之后都是百分比加5时更新进度条 并且sendmessage到handler线程，开始更新进度条
					nextPercent += 5;
					Message msg = new Message();
					msg.getData().putInt("progress",
							(int) (100L * currSize / totalLength));
					// Both sizes are sent in KiB, using integer division by 1024.
					msg.getData().putInt("currSize", (int) (currSize / 1024L));
					msg.getData().putInt("totalSize", totalLength / 1024);

					msg.what = this.progressMessage;
					handler.sendMessage(msg);
				}
			}
			out.close();
			in.close();

			// delete everything in the buffer
			linkBuff.delete(0, linkBuff.length());
			if (!this.cancelled)
				handler.sendEmptyMessage(0);
		} catch (Exception localException) {
			// Any failure, such as a bad URL, a timeout or an I/O error, reaches the handler only
			// as message -1.
			handler.sendEmptyMessage(-1);
		}

	}
}
