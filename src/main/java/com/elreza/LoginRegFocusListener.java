/*
 * Shows the clear button when the watched field gains focus and the username text is non-empty. It
 * hides the button whenever focus is lost.
 */
package com.elreza;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

/**
 * 登录注册界面的焦点事件
 */
class LoginRegFocusListener implements View.OnFocusChangeListener {
    final LoginRegActivity activity;

    final ImageView clearButton;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoginRegFocusListener(LoginRegActivity activity, ImageView clearButton) {
	this.activity = activity;
	this.clearButton = clearButton;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
	if (!hasFocus) {
	    clearButton.setVisibility(View.INVISIBLE);
	} else {
	    String s = activity.usernameEdit.getText().toString();
	    // With empty text the button keeps its current visibility. The check always reads
	    // usernameEdit, whichever view v is.
	    if (!TextUtils.isEmpty(s)) {
		clearButton.setVisibility(View.VISIBLE);
	    }
	}
    }
}
