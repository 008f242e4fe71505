/*
 * Click handler that finishes the seat activity it was built with, so any view it is attached to
 * closes that screen.
 */
package com.elreza.movie;

import android.view.View;

/**
 * Closes the activity.
 */
class MovieSeatCloseListener implements View.OnClickListener {

    final MovieSeatActivity activity;

    MovieSeatCloseListener(MovieSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
