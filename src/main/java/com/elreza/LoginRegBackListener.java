/*
 * Handles the on-screen back button. It hides the keyboard for the activity's focusView, then
 * passes a synthetic KEYCODE_BACK key-up event to the activity's onKeyDown, so the activity's own
 * back handling runs.
 */
package com.elreza;

import android.view.KeyEvent;
import android.view.View;

import com.elreza.utils.AppUtils;

/**
 * 登录注册界面的返回按钮处理事件
 */
class LoginRegBackListener implements View.OnClickListener {
    final LoginRegActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    LoginRegBackListener(LoginRegActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	AppUtils.hideKeyboard(activity, activity.focusView);
	activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
