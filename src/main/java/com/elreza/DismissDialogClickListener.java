/*
 * Click handler that only dismisses its ConfirmDialog. The SendCodeTask reference is stored, but
 * onClick does not read it.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class DismissDialogClickListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final LoginRegActivity.SendCodeTask outer;
    DismissDialogClickListener(LoginRegActivity.SendCodeTask sendCodeTask,
            ConfirmDialog dialog) {
        this.outer = sendCodeTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // Nothing else happens on this path, unlike QuickLoginConfirmListener, which also saves
        // the number and requests a code.
        dialog.dismiss();
    }
}
