/*
 * Button handler for the seat screen's message dialog. It dismisses the loading dialog if one
 * exists and then the message dialog, and finishes the activity only when built with
 * finishOnDismiss.
 */
package com.elreza.movie;

import android.view.View;

/**
 * Dismisses the seat selection dialogs and optionally finishes the activity.
 */
class MovieSeatDialogListener implements View.OnClickListener {

    final MovieSeatActivity activity;
    final boolean finishOnDismiss;

    MovieSeatDialogListener(MovieSeatActivity activity, boolean finishOnDismiss) {
        this.activity = activity;
        this.finishOnDismiss = finishOnDismiss;
    }

    @Override
    public void onClick(View v) {
        // Only the loading dialog is null-checked; messageDialog must already exist when this
        // runs.
        if (activity.loadingDialog != null) {
            activity.loadingDialog.dismiss();
        }
        activity.messageDialog.dismiss();
        if (finishOnDismiss) {
            activity.finish();
        }
    }

}
