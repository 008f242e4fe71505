/*
 * Keeps the clear button's visibility in step with the password field. After every edit the button
 * is visible when the field has text and invisible when it is empty.
 */
package com.elreza;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/**
 * 登录注册界面文本改变的监听事件
 */
class LoginRegTextWatcher implements TextWatcher {
    final LoginRegActivity activity;

    final ImageView clearButton;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoginRegTextWatcher(LoginRegActivity activity, ImageView clearButton) {
	this.activity = activity;
	this.clearButton = clearButton;

    }

    /**
     * Only afterTextChanged acts; this callback and beforeTextChanged are left empty.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable paramEditable) {
	// Reads passwordEdit rather than the Editable passed in, so the result always reflects the
	// password field.
	if (!TextUtils.isEmpty(activity.passwordEdit.getText().toString())) {
	    clearButton.setVisibility(View.VISIBLE);
	} else {
	    clearButton.setVisibility(View.INVISIBLE);
	}
    }
}
