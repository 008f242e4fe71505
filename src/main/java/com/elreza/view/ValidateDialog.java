package com.elreza.view;

import android.app.Dialog;
import android.content.Context;

import com.elreza.R;

/**
 * 输入短信验证码的对话框: 输入区(验证码输入框、确定、取消)和加载区; 按钮由调用方设置.
 */
public class ValidateDialog extends Dialog {

	public ValidateDialog(Context context) {
		super(context, R.style.dialog);
		setContentView(R.layout.validate_dialog);
	}
}
