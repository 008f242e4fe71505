package com.elreza;

import com.elreza.view.CustomListView;

class MovieListLoadMoreListener implements CustomListView.OnLoadMoreListener2 {
    final MovieListActivity activity;

    MovieListLoadMoreListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Load-more requests mode 1, while scrolling to the end requests mode 2.
        activity.loadMovies(1);
    }
}
