/*
 * Click listener for the pay screen's dialog that only closes the dialog, leaving the activity,
 * its order and any running task as they are.
 */
package com.elreza.phonebill.pay;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class PayDialogDismissListener implements View.OnClickListener {
    final PhoneBillPayActivity activity;
    final ConfirmDialog dialog;

    PayDialogDismissListener(PhoneBillPayActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
