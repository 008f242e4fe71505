/*
 * Click handler that focuses the password field and opens the soft keyboard on it.
 */
package com.elreza;

import android.view.View;

/*
 * 显示键盘点击事件
 */
class ShowKeyboardClickListener2 implements View.OnClickListener {
    final LoginRegActivity activity;

    ShowKeyboardClickListener2(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // showSoftInput expects the view that has focus, so focus is requested first.
        activity.passwordEdit.requestFocus();
        activity.inputMethodManager.showSoftInput(activity.passwordEdit, 0);
    }
}
