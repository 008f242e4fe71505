/*
 * Reports the first visible row to the comment list and fetches the next page when the list's end
 * comes into view.
 */
package com.elreza;

import android.widget.AbsListView;

class CommentScrollListener implements AbsListView.OnScrollListener {
  final UserCommentActivity activity;

  CommentScrollListener(UserCommentActivity activity) {
    this.activity = activity;
  }

  public void onScrollStateChanged(AbsListView view, int scrollState) {
  }

  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    activity.listView.setFirstItemIndex(firstVisibleItem);
    // Loads page 2 only when the list is non-empty, its last item is visible, hasMoreFlag is "1"
    // and no load is running. The loading check stops repeated scroll events from starting
    // duplicate loads.
    if (activity.listView.getCount() > 0 && activity.listView.getLastVisiblePosition() == activity.listView.getCount() - 1 && "1".equals(activity.hasMoreFlag) && !activity.loading) {
      activity.loadPage(2);
    }
  }
}
