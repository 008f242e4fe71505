/*
 * Runs on the UI thread and applies results that the background loaders post to it: what 1 is a
 * page of comments, what 2 is the rating summary and what 3 is a request to start over. Page
 * results are read from the activity's shared pageResponse field rather than from the message, so
 * the loader must assign that field before it sends. After each page it hides the loading view and
 * clears loadingMore, which the scroll listener checks before it requests another page.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.entity.Cmt;
import com.elreza.entity.Comment;
import com.elreza.utils.AppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * UI message handler for comment list events.
 *
 */
class CommentListHandler extends Handler {

	final GoodsCommentListActivity activity;

	CommentListHandler(GoodsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Messages that arrive after the activity is destroyed are dropped, so views of a finished
		// activity are never touched.
		if (Thread.currentThread().isInterrupted() || activity.destroyed) {
			return;
		}
		switch (msg.what) {
		case 1:
			boolean isMore = msg.getData().getBoolean("isMore", false);
			activity.emptyView.setVisibility(View.GONE);
			if (activity.pageResponse != null && "0".equals(activity.pageResponse.getRet())) {
				activity.nextCursor = activity.pageResponse.getCursor();
				List<Comment> list = activity.pageResponse.getComments();
				if (list == null) {
					list = new ArrayList<Comment>();
				}

				// A first page replaces the list, while a more-page is appended to it.
				if (!isMore) {
					activity.comments.clear();
				}

				activity.comments.addAll(list);

				if (activity.comments.size() == 0) {
					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyText.setText("暂无评价或已隐藏未写内容的评价");
				}

				// A non-empty cursor other than "0" means more pages exist, so the list's paging
				// footer is shown; otherwise the end footer is shown, but only when at least one
				// comment is listed.
				if (!TextUtils.isEmpty(activity.nextCursor) && !"0".equals(activity.nextCursor)) {
					activity.listView.setFooterVisibility(View.VISIBLE);
					if (activity.footerView != null) {
						activity.footerView.setVisibility(View.GONE);
					}
				} else {
					activity.listView.setFooterVisibility(View.GONE);

					if (activity.comments.size() > 0) {
						if (activity.footerView != null) {
							activity.footerView.setVisibility(View.VISIBLE);
						}
					}
				}
			} else {

				String message;
				if ((activity.pageResponse != null) && (!TextUtils.isEmpty(activity.pageResponse.getTxt()))) {
					message = activity.pageResponse.getTxt();
				} else {
					message = activity.getString(R.string.hA);
				}

				// A failed more-page keeps the comments already shown and only shows a toast; a
				// failed first page empties the list and puts the message in the empty view.
				if (isMore) {

					AppUtils.showToast(activity, message);
				} else {

					activity.comments.clear();

					activity.emptyView.setVisibility(View.VISIBLE);
					activity.emptyText.setText(message);
					if (activity.footerView != null) {
						activity.footerView.setVisibility(View.GONE);
					}
				}
			}
			activity.commentAdapter.notifyDataSetChanged();
			activity.loadingView.setVisibility(View.GONE);
			activity.loadingMore = false;
			if (activity.firstPage) {
				resetAndReload();
			}
			break;
		case 2:

			Cmt cmt = msg.getData().getParcelable("cmt");
			if (cmt == null) {
				activity.emptyView.setVisibility(View.VISIBLE);
				String err = msg.getData().getString("err");
				if (TextUtils.isEmpty(err)) {
					activity.emptyText.setText("未获取到评分信息");
				} else {
					activity.emptyText.setText(err);
				}
				activity.loadingView.setVisibility(View.GONE);
			} else {
				// A successful summary leads straight into loading the first comment page.
				activity.bindCommentSummary(cmt);
				activity.loadComments(false);
			}
			break;
		case 3:
			resetAndReload();
			break;
		}
	}

	/**
	 * Clears the list, shows the loading view and loads the first page again.
	 */
	private void resetAndReload() {
		activity.nextCursor = "";
		activity.comments.clear();
		activity.listView.setFooterVisibility(View.GONE);
		activity.commentAdapter.notifyDataSetChanged();
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.emptyView.setVisibility(View.GONE);
		if (activity.footerView != null) {
			activity.footerView.setVisibility(View.GONE);
		}

		activity.loadComments(false);
	}
}
