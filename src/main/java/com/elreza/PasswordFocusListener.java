/*
 * Shows the password clear button only while the field is focused and not empty; losing focus
 * always hides it.
 */
package com.elreza;

import android.text.TextUtils;
import android.view.View;

/*
 * 密码输入框焦点处理 
 */
class PasswordFocusListener implements View.OnFocusChangeListener {
    final LoginRegActivity activity;
    
    PasswordFocusListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            //隐藏清除按钮
            activity.passwordClearButton.setVisibility(View.INVISIBLE);
        } else {
            //显示清除按钮
            if (!TextUtils.isEmpty(activity.passwordEdit
                    .getText().toString())) {
                // Gaining focus on an empty field leaves the button as it was, which is INVISIBLE
                // after the last blur.
                activity.passwordClearButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
