/*
 * Keeps the bind button enabled only while both the phone and verification code fields hold text.
 * It reads both fields on every change rather than only the edited text, so one instance can be
 * attached to either field.
 */
package com.elreza.phonebill.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class OrderFormTextWatcher implements TextWatcher {
    final PhoneBillCreateOrderActivity activity;

    OrderFormTextWatcher(PhoneBillCreateOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before,
            int count) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (TextUtils
                .isEmpty(activity.verifyCodeEdit.getText().toString())
                || TextUtils.isEmpty(activity.phoneEdit.getText()
                        .toString())) {
            // Enabled and clickable are switched together so that the button's look and its
            // response to clicks always agree.
            activity.bindButton.setEnabled(false);
            activity.bindButton.setClickable(false);
        } else {

            activity.bindButton.setEnabled(true);
            activity.bindButton.setClickable(true);
        }
    }

}
