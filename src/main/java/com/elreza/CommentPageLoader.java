/*
 * Fetches one page of comments off the UI thread, starting at the activity's nextCursor. It calls
 * the vendor endpoint or the goods endpoint depending on useVendorState, then posts message 1 to
 * the result handler with the isMore flag.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

/**
 * Background task to fetch comment pages.
 *
 */
class CommentPageLoader implements Runnable {

	final GoodsCommentListActivity activity;
	final boolean loadMore;

	CommentPageLoader(GoodsCommentListActivity activity, boolean loadMore) {
		this.activity = activity;
		this.loadMore = loadMore;
	}

	@Override
	public void run() {
		Message msg = new Message();

		// The field is cleared first so that a failed request leaves it null, and the handler
		// treats a null response as a failure.
		activity.pageResponse = null;
		try {

			if (activity.useVendorState) {

				activity.pageResponse = WowoApi.getInstance().getVendorComments(activity,
						activity.goodsId, "1", activity.sortKey, activity.shopId, activity.nextCursor,
						String.valueOf(306));
			} else {

				activity.pageResponse = WowoApi.getInstance().getGoodComments(activity,
						activity.goodsId, "1", activity.sortKey, activity.shopId, activity.nextCursor,
						String.valueOf(306));
			}
		} catch (Exception ex) {
		}

		msg.getData().putBoolean("isMore", loadMore);
		msg.what = 1;
		activity.resultHandler.sendMessage(msg);
	}
}
