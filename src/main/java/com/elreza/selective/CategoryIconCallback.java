package com.elreza.selective;

import android.graphics.Bitmap;

import imageloader.ImageLoader;

/**
 * Keeps each loaded category icon of AMapActivity in its marker cache, by the icon's address.
 */
class CategoryIconCallback implements ImageLoader.LoadListener {

	final AMapActivity activity;

	CategoryIconCallback(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart(ImageLoader loader) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadSuccess(ImageLoader loader, Bitmap bitmap, String url) {
		if (bitmap != null) {
			AMapActivity.getMarkerCache(activity).put(url, bitmap);
		}
	}

	@Override
	public void onLoadFailed(ImageLoader loader, Throwable error, String url) {
	}
}
