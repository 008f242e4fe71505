package com.elreza.view;

import android.graphics.Bitmap;

/**
 * 在主线程显示后台载入的图片, 再回调任务带来的回调(可为 null)
 */
class PostBitmapRunnable implements Runnable {
	final PhotupImageView.BitmapLoadTask task;
	final PhotupImageView view;
	final String key;
	final Bitmap bitmap;

	PostBitmapRunnable(PhotupImageView.BitmapLoadTask task, PhotupImageView view, String key, Bitmap bitmap) {
		this.task = task;
		this.view = view;
		this.key = key;
		this.bitmap = bitmap;
	}

	@Override
	public void run() {
		view.showBitmap(key, bitmap);
		if (task.callback != null) {
			task.callback.onBitmapLoaded(bitmap);
		}
	}
}
