package com.elreza.utils;

import android.app.Activity;

/**
 * 等待对话框：带文字的载入对话框
 */
public class WaitingDialog extends LoadingDialogBuilder {

	public WaitingDialog(Activity activity, String message) {
		super(activity, message);
	}
}
