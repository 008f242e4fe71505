package com.elreza.comment;

import android.widget.AbsListView;

/**
 * 评论列表滚到底部时, 还有下一页且不在加载中则加载更多
 */
class ListScrollListener implements AbsListView.OnScrollListener {
	final GoodsCommentActivity activity;

	ListScrollListener(GoodsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
				&& "1".equals(GoodsCommentActivity.getHasMore(activity))
				&& !GoodsCommentActivity.isLoading(activity)) {
			GoodsCommentActivity.requestLoad(activity, 2);
		}
	}
}
