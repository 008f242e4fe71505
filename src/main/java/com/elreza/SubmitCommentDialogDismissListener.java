/*
 * Button handler for a confirm dialog on the comment screen that only dismisses the dialog,
 * leaving the screen and its input as they are.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class SubmitCommentDialogDismissListener implements View.OnClickListener {
    final SubmitCommentForSJMDActivity activity;
    final ConfirmDialog dialog;

    SubmitCommentDialogDismissListener(SubmitCommentForSJMDActivity commentForSJMDActivity, ConfirmDialog confirmDialog) {
        this.activity = commentForSJMDActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
