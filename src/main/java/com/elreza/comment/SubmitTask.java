package com.elreza.comment;

import android.os.AsyncTask;

import com.elreza.response.BaseResponse;

import api.WowoApi;

/**
 * 提交评论, 失败时交回 null
 */
class SubmitTask extends AsyncTask<SubmitParams, Void, BaseResponse> {
	final SubmitCommentActivity activity;

	SubmitTask(SubmitCommentActivity activity) {
		this.activity = activity;
	}

	@Override
	protected BaseResponse doInBackground(SubmitParams... params) {
		SubmitParams p = params[0];
		try {
			return WowoApi.getInstance().postComment(activity, p.goodsId, p.score, p.deliverScore, p.orderId,
					"0", "", p.content, "0", "");
		} catch (Exception e) {
			return null;
		}
	}

	@Override
	protected void onPostExecute(BaseResponse result) {
		SubmitCommentActivity.handleSubmitResult(activity, result);
	}
}
