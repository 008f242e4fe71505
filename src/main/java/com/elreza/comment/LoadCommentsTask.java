package com.elreza.comment;

import android.os.AsyncTask;

import com.elreza.response.CommentsResponse;

import api.WowoApi;

/**
 * 加载商品评论(从页面的游标开始的一页), 失败时交回 null
 */
class LoadCommentsTask extends AsyncTask<Void, Void, CommentsResponse> {
	final GoodsCommentActivity activity;

	LoadCommentsTask(GoodsCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected CommentsResponse doInBackground(Void... params) {
		try {
			return WowoApi.getInstance().getGoodComments(activity, GoodsCommentActivity.getGoodsId(activity),
					"0", "0", "", GoodsCommentActivity.getCursor(activity), "0");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(CommentsResponse result) {
		GoodsCommentActivity.handleResponse(activity, result);
	}
}
