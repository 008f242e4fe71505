package com.elreza.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

import com.elreza.utils.AppConfig;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 支付宝支付流程用到的对话框和小工具.
 */
public class AlipayDialogs {

	public static ProgressDialog showProgress(Context context, CharSequence title,
			CharSequence message, boolean indeterminate, boolean cancelable) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setTitle(title);
		dialog.setMessage(message);
		dialog.setIndeterminate(indeterminate);
		dialog.setCancelable(cancelable);
		dialog.show();
		return dialog;
	}

	public static void showAlert(Activity context, String title, String message, int icon) {
		showMessage(context, title, message, icon);
	}

	public static void showMessage(Activity context, String title, String message, int icon) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setIcon(icon);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setPositiveButton("确定", null);
		builder.show();
	}

	/**
	 * 把 key=value 以 separator 分隔的串拆成 JSONObject, 值两端的 {} 去掉.
	 */
	public static JSONObject parseParams(String text, String separator) {
		JSONObject json = new JSONObject();
		if (text == null) {
			return json;
		}
		String[] pairs = text.split(separator);
		for (String pair : pairs) {
			int eq = pair.indexOf('=');
			if (eq <= 0) {
				continue;
			}
			String key = pair.substring(0, eq);
			String value = pair.substring(eq + 1);
			if (value.startsWith("{") && value.endsWith("}")) {
				value = value.substring(1, value.length() - 1);
			}
			try {
				json.put(key, value);
			} catch (JSONException e) {
				log("alipay", e.toString());
			}
		}
		return json;
	}

	public static void log(String tag, String message) {
		AppConfig.logInfo(tag, message);
	}

	public static String readStream(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return new String(out.toByteArray(), "UTF-8");
	}
}
