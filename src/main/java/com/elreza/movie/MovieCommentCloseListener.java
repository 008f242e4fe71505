/*
 * Click handler that finishes the comment activity it was built with, so any view it is attached
 * to closes that screen.
 */
package com.elreza.movie;

import android.view.View;

/**
 * Closes the activity.
 */
class MovieCommentCloseListener implements View.OnClickListener {

    final MovieCommentActivity activity;

    MovieCommentCloseListener(MovieCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
