package com.elreza.comment;

import com.elreza.view.MyScroll;

/**
 * 提示页(无评论或出错)下拉刷新: 重新加载第一页
 */
class MsgScrollListener implements MyScroll.ScrollListener {
	final GoodsCommentActivity activity;

	MsgScrollListener(GoodsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		GoodsCommentActivity.requestLoad(activity, 1);
	}
}
