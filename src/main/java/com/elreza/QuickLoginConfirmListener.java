/*
 * Confirm handler for the quick-login dialog. It dismisses the dialog and saves the task's mobile
 * under "prefs_string_quick_mobile". It then switches the panels, fills the phone field from that
 * preference, and requests an SMS code for the number.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class QuickLoginConfirmListener implements View.OnClickListener {
    final ConfirmDialog dialog;
    final LoginRegActivity.SendCodeTask outer;
    
    QuickLoginConfirmListener(LoginRegActivity.SendCodeTask sendCodeTask,
            ConfirmDialog dialog) {
        this.outer = sendCodeTask;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        outer.activity.prefs.edit()
                .putString("prefs_string_quick_mobile", outer.mobile).commit();
        // The arguments match the View constants GONE (8) and VISIBLE (0).
        outer.activity.setPanelVisibility(8, 8, 8, 0);
        outer.activity.showPanel(false);
        // The field is filled from the value committed just above, so it shows the same number
        // that is sent for the code.
        outer.activity.phoneEdit.setText(outer.activity.prefs.getString(
                "prefs_string_quick_mobile", ""));
        outer.activity.requestSmsCode(outer.mobile);
    }
}
