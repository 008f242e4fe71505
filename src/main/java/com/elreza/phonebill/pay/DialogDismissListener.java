/*
 * Click listener that only dismisses the confirm dialog it was given, leaving the create-order
 * screen open and its state untouched.
 */
package com.elreza.phonebill.pay;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class DialogDismissListener implements View.OnClickListener {
    final PhoneBillCreateOrderActivity activity;
    final ConfirmDialog dialog;

    DialogDismissListener(PhoneBillCreateOrderActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    public void onClick(View v) {
        dialog.dismiss();

    }
}
