/*
 * Positive button of a confirm dialog on the comment screen: it dismisses the dialog, then
 * finishes the activity, closing the comment screen.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class SubmitCommentDialogConfirmListener implements View.OnClickListener {
    final SubmitCommentForSJMDActivity activity;
    final ConfirmDialog dialog;

    SubmitCommentDialogConfirmListener(SubmitCommentForSJMDActivity commentForSJMDActivity, ConfirmDialog confirmDialog) {
        this.activity = commentForSJMDActivity;
        this.dialog = confirmDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
