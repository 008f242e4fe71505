/*
 * Scroll listener for the deal list: it passes the first visible item to the list view, loads the
 * next page when scrolling stops at the last row, and pauses image loading during flings.
 */
package com.elreza;

import android.widget.AbsListView;

class TuanListScrollListener implements AbsListView.OnScrollListener {
    final TuanListActivity activity;

    TuanListScrollListener(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        activity.tuanListView.setFirstVisibleItem(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when the last row is visible, the loader reported another page
        // ("1") and no request is pending. loadData(true, false) is the load-more call.
        if (activity.tuanListView.getLastVisiblePosition() == activity.tuanListView.getCount() - 1) {
            if ("1".equals(activity.defaultSortId) && !activity.requestPending) {
                activity.loadData(true, false);
            }
        }

        boolean pauseImage;
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_FLING) {
            pauseImage = true;
        } else {
            pauseImage = false;
        }
        activity.setImagesPaused(activity.tuanListView, pauseImage);
    }
}
