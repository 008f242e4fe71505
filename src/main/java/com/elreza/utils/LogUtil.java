package com.elreza.utils;

import android.util.Log;

/**
 * 调试日志
 */
public class LogUtil {

	public static void log(String tag, String msg) {
		Log.d(tag, null == msg ? "" : msg);
	}

	public static void logInfo(String tag, String msg) {
		Log.i(tag, null == msg ? "" : msg);
	}
}
