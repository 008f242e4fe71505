/*
 * Click handler that finishes the show activity it was built with, so any view it is attached to
 * closes that screen.
 */
package com.elreza.movie;

import android.view.View;

/**
 * Closes the activity.
 */
class MovieShowCloseListener implements View.OnClickListener {

    final MovieShowActivity activity;

    MovieShowCloseListener(MovieShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
