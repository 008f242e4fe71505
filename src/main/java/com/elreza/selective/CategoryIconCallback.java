package com.elreza.selective;

import android.graphics.Bitmap;

import imageloader.ImageLoader;

import java.util.Map;

/**
 * Keeps each loaded category icon in a marker cache, by the icon's address: AMapActivity's, or the
 * cache another map screen hands to the second constructor.
 */
public class CategoryIconCallback implements ImageLoader.LoadListener {

	final Map<String, Bitmap> cache;

	@SuppressWarnings("unchecked")
	CategoryIconCallback(AMapActivity activity) {
		this(AMapActivity.getMarkerCache(activity));
	}

	protected CategoryIconCallback(Map<String, Bitmap> cache) {
		this.cache = cache;
	}

	@Override
	public void onLoadStart(ImageLoader loader) {
	}

	@Override
	public void onLoadSuccess(ImageLoader loader, Bitmap bitmap, String url) {
		if (bitmap != null) {
			cache.put(url, bitmap);
		}
	}

	@Override
	public void onLoadFailed(ImageLoader loader, Throwable error, String url) {
	}
}
