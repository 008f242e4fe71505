/*
 * Click handler that asks the show activity to open the movie detail; it passes nothing and reads
 * no state.
 */
package com.elreza.movie;

import android.view.View;

/**
 * Opens the movie detail.
 */
class MovieShowActionListener implements View.OnClickListener {

    final MovieShowActivity activity;

    MovieShowActionListener(MovieShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openMovieDetail();
    }

}
