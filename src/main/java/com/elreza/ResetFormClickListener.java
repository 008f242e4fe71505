/*
 * Cancel click handler. It resets the form through the activity, records a page view with a fixed
 * code when the username or password field still holds text, and hides the soft keyboard.
 */
package com.elreza;

import android.text.TextUtils;
import android.view.View;

import com.elreza.utils.AppUtils;

/*
 * 取消事件点击事件
 */
class ResetFormClickListener implements View.OnClickListener {
    final LoginRegActivity activity;
    
    ResetFormClickListener(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.resetForm();
        // Checked after resetForm, so the page view is recorded only when text is left in a field
        // after the reset.
        if (!TextUtils.isEmpty(activity.usernameEdit.getText())
                || !TextUtils.isEmpty(activity.passwordEdit.getText())) {
            AppUtils.recordPv(activity, "", 219);
        }
        activity.inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
