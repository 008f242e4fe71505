/*
 * Applies comment-loading results to MovieCommentActivity on the thread whose Looper this Handler
 * binds to at construction. Message 1 reports loaded comments, and message 2 reports a failure
 * that may carry an "err" string.
 */
package com.elreza.movie;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.R;
import com.elreza.utils.AppUtils;

class CommentHandler extends Handler {
	
	final MovieCommentActivity activity;
	
	CommentHandler(MovieCommentActivity act) {
		super();
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 1: { // comments loaded
				activity.loadingStarted = false;
				activity.contentLayout.setVisibility(View.GONE);
				activity.progressLayout.setVisibility(View.GONE);
				if (activity.commentListView != null && activity.commentListView.loadState == 2) {
					activity.commentListView.onLoadMoreComplete();
				}
				// The footer shows whenever pageKey is neither empty nor "0"; a null key also
				// shows it.
				if (!"".equals(activity.pageKey) && !"0".equals(activity.pageKey)) {
					activity.commentListView.setFooterVisibility(View.VISIBLE);
				} else {
					activity.commentListView.setFooterVisibility(View.GONE);
				}
				activity.commentAdapter.notifyDataSetChanged();
				break;
			}
			case 2: { // loading failed
				activity.loadingStarted = false;
				activity.progressLayout.setVisibility(View.GONE);
				if (activity.commentListView != null && activity.commentListView.loadState == 2) {
					activity.commentListView.onLoadMoreComplete();
				}
				String msgInfo = msg.getData().getString("err");
				if (TextUtils.isEmpty(msgInfo)) {
					msgInfo = activity.getResources().getString(R.string.defaultError);
				}
				// With comments already on screen the error is only toasted; with none, it
				// replaces the title text inside the content layout.
				if (activity.comments.size() > 0) {
					AppUtils.showToast(activity, msgInfo);
				} else {
					activity.contentLayout.setVisibility(View.VISIBLE);
					activity.titleView.setText(msgInfo);
				}
				break;
			}
		}
		
	}
}
