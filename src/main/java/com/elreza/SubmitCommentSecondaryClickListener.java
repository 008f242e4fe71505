/*
 * Click handler that calls the activity's submitComment; it keeps no state beyond the activity it
 * forwards to.
 */
package com.elreza;

import android.view.View;

class SubmitCommentSecondaryClickListener implements View.OnClickListener {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentSecondaryClickListener(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitComment();
    }
}
