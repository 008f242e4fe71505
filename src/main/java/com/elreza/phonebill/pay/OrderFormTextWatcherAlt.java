/*
 * Applies the same rule as the other order-form watcher: the bind button turns on only when
 * neither the phone field nor the verification code field is empty. Only afterTextChanged does any
 * work. A single space in either field is enough to enable the button, because TextUtils.isEmpty
 * checks length and does not trim.
 */
package com.elreza.phonebill.pay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

class OrderFormTextWatcherAlt implements TextWatcher {
    final PhoneBillCreateOrderActivity activity;

    OrderFormTextWatcherAlt(PhoneBillCreateOrderActivity activity) {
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
            activity.bindButton.setEnabled(false);
            activity.bindButton.setClickable(false);
        } else {

            activity.bindButton.setEnabled(true);
            activity.bindButton.setClickable(true);
        }
    }

}
