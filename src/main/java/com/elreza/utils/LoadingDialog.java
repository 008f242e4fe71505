package com.elreza.utils;

import android.app.Activity;

/**
 * 载入对话框：带文字的载入提示，由LoadingDialogBuilder构建
 */
public class LoadingDialog extends LoadingDialogBuilder {

	public LoadingDialog(Activity activity, String message) {
		super(activity, message);
	}
}
