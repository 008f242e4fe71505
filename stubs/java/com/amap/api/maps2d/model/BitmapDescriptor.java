// Stand-in for the AMap (Gaode) 2D map SDK: BitmapDescriptor, a marker image (a bitmap or a
// drawable resource id).
package com.amap.api.maps2d.model;

import android.graphics.Bitmap;

public final class BitmapDescriptor {
	private final Bitmap bitmap;
	private final int resId;

	BitmapDescriptor(Bitmap bitmap, int resId) {
		this.bitmap = bitmap;
		this.resId = resId;
	}

	public Bitmap getBitmap() {
		return bitmap;
	}

	public int getResId() {
		return resId;
	}
}
