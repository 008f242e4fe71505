package com.elreza.pay;

import android.content.Context;
import android.os.Environment;
import android.os.Message;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 在线程池中下载安装包, 进度和结果发给DownloadService的handler
 */
class DownloadTask implements Runnable {
	final String url;
	final int vendorId;
	final String name;

	DownloadTask(String url, int vendorId, String name) {
		this.url = url;
		this.vendorId = vendorId;
		this.name = name;
	}

	@Override
	public void run() {
		DownloadHandler handler = DownloadService.getDownloadHandler();
		InputStream in = null;
		FileOutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url)
					.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(30000);
			int totalLength = conn.getContentLength();
			in = conn.getInputStream();

			Context context = DownloadService.context;
			File dir;
			if (Environment.MEDIA_MOUNTED.equals(Environment
					.getExternalStorageState())) {
				dir = Environment.getExternalStorageDirectory();
			} else {
				dir = context.getFilesDir();
			}
			dir.mkdirs();
			File file = new File(dir, vendorId + ".apk");
			out = new FileOutputStream(file);

			int len;
			byte[] buf = new byte[4096];
			long currSize = 0L;
			int lastPercent = 0;
			while ((len = in.read(buf)) > 0) {
				out.write(buf, 0, len);
				currSize += len;
				if (totalLength > 0) {
					int percent = (int) (100L * currSize / totalLength);
					// 每增加5%更新一次通知栏
					if (percent - lastPercent >= 5) {
						lastPercent = percent;
						handler.sendMessage(handler.obtainMessage(1, vendorId,
								percent, name));
					}
				}
			}
			out.close();
			out = null;
			handler.sendMessage(handler.obtainMessage(0, vendorId, 100, file));
		} catch (Exception e) {
			handler.sendMessage(handler.obtainMessage(-1, vendorId, 0, name));
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
			}
		}
	}
}
