package com.elreza;

import android.graphics.Bitmap;

import imageloader.ImageLoader;

/**
 * Keeps each loaded category map icon of LkfVendorActivity with its markers, by the icon's
 * address.
 */
class CategoryImageCallback implements ImageLoader.LoadListener {

	final LkfVendorActivity activity;

	CategoryImageCallback(LkfVendorActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadStart(ImageLoader loader) {
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onLoadSuccess(ImageLoader loader, Bitmap bitmap, String url) {
		if (bitmap != null) {
			LkfVendorActivity.getMarkers(activity).put(url, bitmap);
		}
	}

	@Override
	public void onLoadFailed(ImageLoader loader, Throwable error, String url) {
	}
}
