package com.elreza;

import com.elreza.view.CustomListView;

class MovieListLoadMoreListener implements CustomListView.OnLoadMoreListener2 {
    final MovieListActivity activity;

    MovieListLoadMoreListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        // Load-more requests the next page (mode 2), as scrolling to the end does.
        activity.loadMovies(2);
    }
}
