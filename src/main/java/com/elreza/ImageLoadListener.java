/*
 * Shows the given layout while an AsyncImageView load runs and removes it with GONE once the load
 * completes.
 */
package com.elreza;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.LinearLayout;

import com.elreza.view.AsyncImageView;

class ImageLoadListener implements AsyncImageView.LoadListener {

	final LoginRegActivity activity;
	final LinearLayout layout;
	
	ImageLoadListener(LoginRegActivity activity, LinearLayout layout) {
		this.activity = activity;
		this.layout = layout;
	}
	
	@Override
	public void onLoadStart(AsyncImageView view) {
		layout.setVisibility(View.VISIBLE);

	}

	/**
	 * Does nothing, so after a failed load the layout stays visible as onLoadStart left it.
	 */
	@Override
	public void onLoadError(AsyncImageView view, Throwable e) {

	}

	@Override
	public void onLoadComplete(AsyncImageView view, Bitmap bm, String url) {
		layout.setVisibility(View.GONE);
	}

}
