/*
 * Retry hook for the content view's error state that reloads movies with mode 1, not the next-page
 * mode 2.
 */
package com.elreza;

import com.elreza.view.ContentView;

class MovieListRetryListener implements ContentView.ContentViewRetryListener {
    final MovieListActivity activity;

    MovieListRetryListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry() {
        this.activity.loadMovies(1);
    }
}
