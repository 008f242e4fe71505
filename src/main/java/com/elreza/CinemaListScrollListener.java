/*
 * Scroll callbacks for the cinema list. They report the first visible row to the list view and
 * load the next page when scrolling settles at the last row.
 */
package com.elreza;

import android.widget.AbsListView;

class CinemaListScrollListener implements AbsListView.OnScrollListener {
    final CinemaListActivity activity;
    CinemaListScrollListener(CinemaListActivity cinemaListActivity) {
        activity = cinemaListActivity;
    }

    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        activity.listView.setScrollPosition(firstVisibleItem);
    }

    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Paging needs defaultSortId '1', which is set when the server gave a positive next page,
        // and it is skipped while a request is running.
        if (activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1
                && "1".equals(activity.defaultSortId)) {
            if (!activity.requesting) {
                activity.startLoading(true, false);
            }
        }
    }
}
