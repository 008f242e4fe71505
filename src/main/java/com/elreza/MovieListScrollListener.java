/*
 * Scroll listener for the movie list that records the first visible row on the list view and
 * starts paging from onScroll; scroll state changes are ignored.
 */
package com.elreza;

import android.widget.AbsListView;

class MovieListScrollListener implements AbsListView.OnScrollListener {
    final MovieListActivity activity;

    MovieListScrollListener(MovieListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stored on every scroll callback, before the paging check.
        activity.listView.setFirstVisibleItem(firstVisibleItem);
        // Load the next page once the last item is visible and more pages are available.
        if (activity.listView.getCount() > 0 && activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1 && "1".equals(activity.hasMore) && !activity.loading) {
            // With an empty list getCount() - 1 is -1, which the count check excludes; the loading
            // check skips this while a load is flagged, since onScroll fires repeatedly while the
            // end stays visible.
            activity.loadMovies(2);
        }
    }
}
