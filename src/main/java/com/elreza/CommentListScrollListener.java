package com.elreza;

import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;

/**
 * Scroll listener for the comment list that loads the next page at the end of
 * the list and shows the sticky tab bar once the tabs scroll under the header.
 *
 */
class CommentListScrollListener implements AbsListView.OnScrollListener {

	final GoodsCommentListActivity activity;

	CommentListScrollListener(GoodsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The next page loads only when the last row is visible, no load is running and the cursor
		// shows that more pages exist.
		if ((activity.listView.getLastVisiblePosition() == (activity.listView.getCount() - 1))
				&& !activity.loadingMore) {
			if (!TextUtils.isEmpty(activity.nextCursor) && !"0".equals(activity.nextCursor)) {
				activity.loadComments(true);
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount) {
		activity.listView.setFirstVisibleItem(firstVisibleItem);

		int[] m = new int[2];
		// The header's bottom edge is measured once, on the first scroll after layout gives a
		// non-zero value.
		if (activity.stickyTop <= 0) {
			activity.backButton.getLocationInWindow(m);
			activity.stickyTop = m[1] + activity.backButton.getBottom();
		}

		if (activity.tab1 != null) {
			activity.tab1.getLocationOnScreen(m);
			// The sticky tab bar is shown once the inline tabs reach the header edge and hidden
			// when they move back below it.
			if ((m[1] <= activity.stickyTop) && (activity.stickyTabBar.getVisibility() == View.GONE)) {
				activity.stickyTabBar.setVisibility(View.VISIBLE);
			} else if ((m[1] > activity.stickyTop)
					&& (activity.stickyTabBar.getVisibility() == View.VISIBLE)) {
				activity.stickyTabBar.setVisibility(View.GONE);
			}
		}
	}
}
