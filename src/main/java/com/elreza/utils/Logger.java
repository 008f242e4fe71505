package com.elreza.utils;

import android.util.Log;

/**
 * 日志输出
 */
public class Logger {

	public static void logInfo(String tag, String msg) {
		Log.i(tag, null == msg ? "" : msg);
	}

	public static void debug(String tag, String msg) {
		Log.d(tag, null == msg ? "" : msg);
	}
}
