/*
 * Fetches the rating summary off the UI thread, choosing the vendor-state request or the
 * comment-summary request by useVendorState. On success it posts message 2 with the summary
 * parcelable under "cmt"; otherwise it puts an error text under "err".
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.elreza.response.BaseResponse;
import com.elreza.response.CommentSummaryResponse;
import com.elreza.response.VendorStateResponse;

/**
 * Background task to fetch the comment summary.
 *
 */
class CommentSummaryLoader implements Runnable {

	final GoodsCommentListActivity activity;

	CommentSummaryLoader(GoodsCommentListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			BaseResponse resp = null;

			if (activity.useVendorState) {

				resp = WowoApi.getInstance().getVendorState(activity, activity.goodsId, activity.shopId,
						activity.vendorId);
				if ("0".equals(resp.getRet())) {
					msg.getData().putParcelable("cmt", ((VendorStateResponse) resp).getState());
				}
			} else {

				resp = WowoApi.getInstance().getCommentSummary(activity, activity.goodsId,
						activity.vendorId);
				if ("0".equals(resp.getRet())) {
					msg.getData().putParcelable("cmt", ((CommentSummaryResponse) resp).getComment());
				}
			}

			// When ret is not "0", the server text becomes the error; the handler shows a fixed
			// fallback text if that text is empty.
			if (!"0".equals(resp.getRet())) {
				msg.getData().putString("err", resp.getTxt());
			}

		} catch (Exception ex) {
			// An exception thrown during the request or the cast replaces the error with a generic
			// string resource.
			msg.getData().putString("err", activity.getString(R.string.hA));
		}

		msg.what = 2;
		activity.resultHandler.sendMessage(msg);
	}
}
