/*
 * Click handler that leaves the movie list by finishing the MovieListActivity it holds.
 */
package com.elreza;

import android.view.View;

class MovieListFinishListener implements View.OnClickListener {
    final MovieListActivity activity;

    MovieListFinishListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
