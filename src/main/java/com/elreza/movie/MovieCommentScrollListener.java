/*
 * Scroll listener that records the first visible row on the custom list and, when the scroll state
 * changes while the last row is visible, asks the activity for the next comment page.
 */
package com.elreza.movie;

import android.widget.AbsListView;

/**
 * Triggers loading the next comment page when the list reaches the bottom.
 */
class MovieCommentScrollListener implements AbsListView.OnScrollListener {

    final MovieCommentActivity activity;

    MovieCommentScrollListener(MovieCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
        activity.commentListView.setFirstVisibleItem(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (activity.commentListView.getLastVisiblePosition() == activity.commentListView.getCount() - 1) {
            // Paging continues only while the saved cursor is neither empty nor "0" and no load is
            // already running, which keeps repeated scroll-state changes from starting duplicate
            // requests.
            if (!"".equals(activity.pageKey) && !"0".equals(activity.pageKey) && !activity.loadingStarted) {
                activity.loadComments(false);
            }
        }
    }

}
