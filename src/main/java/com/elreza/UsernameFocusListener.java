/*
 * Shows the username clear button only while usernameEdit has focus and holds text; losing focus
 * always makes it INVISIBLE.
 */
package com.elreza;

import android.text.TextUtils;
import android.view.View;

/*
 * 邮箱输入框焦点处理 
 */
class UsernameFocusListener implements View.OnFocusChangeListener {
    final LoginRegActivity activity;
    
    UsernameFocusListener(LoginRegActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            //隐藏清除按钮
            activity.usernameClearButton.setVisibility(View.INVISIBLE);
        } else {
            //显示清除按钮
            if (!TextUtils.isEmpty(activity.usernameEdit
                    .getText().toString())) {
                // Gaining focus on an empty field leaves the button INVISIBLE from the last blur,
                // and typing then shows it through the email watcher.
                activity.usernameClearButton.setVisibility(View.VISIBLE);
            }
        }

    }

}
