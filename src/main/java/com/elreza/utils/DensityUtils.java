package com.elreza.utils;

import android.content.Context;

/**
 * 屏幕密度与网络类型
 */
public class DensityUtils {

	public static int dpToPx(float dp) {
		return AppUtils.dpToPx(dp);
	}

	public static boolean isWifi(Context context) {
		return AppUtils.isWifiConnected(context);
	}
}
