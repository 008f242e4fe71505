/*
 * Watches the password field and keeps the activity's password clear button visible exactly while
 * the field holds text. It checks the final text after each edit and switches the button between
 * VISIBLE and INVISIBLE.
 */
package com.elreza;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/*
 * 密码输入框处理内容变化
 */
class ClearButtonTextWatcher implements TextWatcher {
    final LoginRegActivity activity;
    
    ClearButtonTextWatcher(LoginRegActivity activity) {
        super();
        this.activity = activity;
    }

    /**
     * Left empty: visibility depends on the whole text after the edit, which afterTextChanged
     * supplies.
     */
    @Override
    public void onTextChanged(final CharSequence s, final int start, final int before,
            final int count) {
            
    }

    @Override
    public void beforeTextChanged(final CharSequence s, final int start, final int count,
            final int after) {
            
    }

    @Override
    public void afterTextChanged(final Editable editable) {
        String str = editable.toString();
        if (!TextUtils.isEmpty(str)) {
          //将清除按钮显示
            if (activity.passwordClearButton.getVisibility() == View.INVISIBLE) {
                activity.passwordClearButton.setVisibility(View.VISIBLE);
            }
        } else {
            // Likewise only a VISIBLE button is hidden, and INVISIBLE keeps its layout space so
            // neighbouring views do not move when the field empties.
            if (activity.passwordClearButton.getVisibility() == View.VISIBLE) {
                activity.passwordClearButton.setVisibility(View.INVISIBLE);
            }
        }
    }
}
