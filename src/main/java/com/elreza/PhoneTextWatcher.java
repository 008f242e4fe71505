/*
 * After each change to the phone field, shows the given clear button when the field has text and
 * makes it INVISIBLE when it is empty.
 */
package com.elreza;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;

/*
 * 电话号码输入框处理内容变化
 */
class PhoneTextWatcher implements TextWatcher {
    final ImageView clearButton;
    final LoginRegActivity activity;
    
    PhoneTextWatcher(LoginRegActivity activity, ImageView clear) {
        this.activity = activity;
        this.clearButton = clear;
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start,
            int before, int count) {
        
    }

    @Override
    public void beforeTextChanged(CharSequence s,
            int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Reads activity.phoneEdit rather than the editable argument, so this watcher must be
        // attached to that field. Unlike the password watcher it sets visibility every time, so a
        // GONE button becomes visible again.
        if (!TextUtils.isEmpty(activity.phoneEdit.getText().toString()))
            clearButton.setVisibility(View.VISIBLE);
        else
            clearButton.setVisibility(View.INVISIBLE);
    }
}
