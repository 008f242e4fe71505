package com.elreza.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * 屏幕密度与网络类型
 */
public class DensityUtils {

	/**
	 * dp to whole pixels with the screen density, rounded to the nearest pixel.
	 */
	public static int dpToPx(float dp) {
		float density = Resources.getSystem().getDisplayMetrics().density;
		return (int) (dp * density + 0.5f);
	}

	public static boolean isWifi(Context context) {
		return AppUtils.isWifiConnected(context);
	}
}
