package com.elreza.comment;

import android.os.Handler;
import android.os.Message;

/**
 * 商品评论页的消息: 1 结束列表的下拉刷新, 2 结束提示页的下拉刷新
 */
class CommentsHandler extends Handler {
	final GoodsCommentActivity activity;

	CommentsHandler(GoodsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:
			GoodsCommentActivity.getListView(activity).onLoadComplete();
			break;
		case 2:
			GoodsCommentActivity.getMsgScroll(activity).onLoadComplete();
			break;
		default:
			break;
		}
	}
}
