/*
 * Shows the clear button when the password field gains focus with non-empty text, and hides it
 * when focus is lost.
 */
package com.elreza;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

/**
 * 密码输入框的焦点事件
 */
class LoginRegPasswordFocusListener implements View.OnFocusChangeListener {
    final LoginRegActivity activity;

    final ImageView clearButton;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoginRegPasswordFocusListener(LoginRegActivity activity, ImageView clearButton) {
	this.activity = activity;
	this.clearButton = clearButton;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
	if (!hasFocus) {
	    clearButton.setVisibility(View.INVISIBLE);
	} else {
	    String s = activity.passwordEdit.getText().toString();
	    // Gaining focus with empty text changes nothing and leaves the button as it was.
	    if (!TextUtils.isEmpty(s)) {
		clearButton.setVisibility(View.VISIBLE);
	    }
	}
    }
}
