/*
 * Click handler that calls the activity's handleBack and does nothing else with the click.
 */
package com.elreza;

import android.view.View;

class SubmitCommentSubmitClickListener implements View.OnClickListener {
    final SubmitCommentForSJMDActivity activity;

    SubmitCommentSubmitClickListener(SubmitCommentForSJMDActivity commentForSJMDActivity) {
        this.activity = commentForSJMDActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.handleBack();
    }
}
