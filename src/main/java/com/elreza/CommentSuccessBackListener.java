/*
 * Click handler that forwards a back click to the comment-success activity's closeAndBroadcast
 * method.
 */
package com.elreza;

import android.view.View;

class CommentSuccessBackListener implements View.OnClickListener {
    final CommentSuccessForSJMDActivity activity;

    CommentSuccessBackListener(
            CommentSuccessForSJMDActivity commentSuccessForSJMDActivity) {
        activity = commentSuccessForSJMDActivity;
    }

    public void onClick(View v) {
        activity.closeAndBroadcast();
    }
}
