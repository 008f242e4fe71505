/*
 * Click handler that calls the activity's submitReply; like the other thin listeners here, it
 * forwards to a single activity method.
 */
package com.elreza;

import android.view.View;

class SubmitCommentTertiaryClickListener implements View.OnClickListener {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentTertiaryClickListener(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitReply();
    }
}
