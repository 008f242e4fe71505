/*
 * Click handler that starts rating submission by calling the activity's submitRating; the clicked
 * view is ignored.
 */
package com.elreza;

import android.view.View;

class SubmitCommentPrimaryClickListener implements View.OnClickListener {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentPrimaryClickListener(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.submitRating();
    }
}
