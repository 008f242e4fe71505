package com.elreza.comment;

import com.elreza.view.CustomListView;

/**
 * 评论列表下拉刷新: 重新加载第一页
 */
class ListRefreshListener implements CustomListView.OnRefreshListener {
	final GoodsCommentActivity activity;

	ListRefreshListener(GoodsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		GoodsCommentActivity.requestLoad(activity, 1);
	}
}
