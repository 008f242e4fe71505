/*
 * Click handler that opens the share dialog on the comment-success activity when its submit view
 * is clicked.
 */
package com.elreza;

import android.view.View;

class CommentSuccessSubmitListener implements View.OnClickListener {
    final CommentSuccessForSJMDActivity activity;

    CommentSuccessSubmitListener(
            CommentSuccessForSJMDActivity commentSuccessForSJMDActivity) {
        activity = commentSuccessForSJMDActivity;
    }

    public void onClick(View v) {
        activity.showShareDialog();
    }
}
