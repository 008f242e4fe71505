/*
 * Sets the image view held by the given download task to the given bitmap, and is posted to the UI
 * thread by ImageDownloadTask2.
 */
package com.elreza.utils;

import android.graphics.Bitmap;

class BitmapSetTask implements Runnable {

	final ImageDownloadTask2 loader;
	final Bitmap bitmap;
	
	BitmapSetTask(ImageDownloadTask2 loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}
	
	@Override
	public void run() {
		loader.imageView.setImageBitmap(bitmap);
	}

}
