/*
 * Clears the password field and hides the clear button when that button is tapped.
 */
package com.elreza;

import android.view.View;
import android.widget.ImageView;

/**
 * 清除按钮的监听
 */
class LoginRegClearClickListener implements View.OnClickListener {
    final LoginRegActivity activity;

    final ImageView clearButton;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoginRegClearClickListener(LoginRegActivity activity, ImageView clearButton) {
	this.activity = activity;
	this.clearButton = clearButton;
    }

    @Override
    public void onClick(View v) {
	activity.passwordEdit.setText("");
	// INVISIBLE rather than GONE, so the layout keeps the button's space.
	clearButton.setVisibility(View.INVISIBLE);
    }
}
