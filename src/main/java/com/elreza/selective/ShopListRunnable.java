/*
 * Fetches one shop list for shop mode and reports it to handler2 as message 3, where
 * SelectiveHandler merges activity.pendingShops into the visible list. The request reads the
 * activity's current filter fields. Before the message is sent, the response writes pendingShops,
 * searchKeyword, areaName and categoryId back to the activity.
 */
package com.elreza.selective;

import android.os.Message;
import android.text.TextUtils;

import com.elreza.R;
import com.elreza.json.response.GetShopListResponse;
import api.WowoApi;

/**
 * A Runnable that fetches shop list from remote server.
 */
class ShopListRunnable implements Runnable {

	final SelectiveActivity activity;
	final boolean pullRefresh;

	ShopListRunnable(SelectiveActivity selectiveActivity, boolean pullRef) {
		activity = selectiveActivity;
		pullRefresh = pullRef;
	}

	@Override
	public void run() {
		GetShopListResponse resp;
		Message msg = new Message();
		try {
			// Outside a refresh, areaName is reset so the request goes out with none; during a
			// refresh, the value from the last response is sent again.
			if (!activity.isRefreshing) {
				activity.areaName = "";
			}
			// The keyword is HTML-escaped, so for example a&b is sent as a&amp;b.
			String searchkey = TextUtils.htmlEncode(activity.keyword);

			// Only mode 18 issues a request; in any other mode, a message 3 with no shops and no
			// error is still sent.
			if (18 == activity.sortFilterType) {
				resp = WowoApi.getInstance().getShopList(activity, activity.districtCode, activity.districtId, activity.channelFlag, activity.channelValue,
						searchkey, activity.sortValue, activity.areaName, String.valueOf(activity.locationId));
				if (resp != null) {
					activity.pendingShops = resp.getShops();
					// getP() feeds both searchKeyword and areaName; categoryId becomes "1" when
					// that value is non-empty and "" otherwise.
					activity.searchKeyword = activity.areaName = resp.getP();
					activity.categoryId = "";
					if (!TextUtils.isEmpty(activity.areaName)) {
						activity.categoryId = "1";
					}
					// The shops are kept even when ret marks an error: "-1" passes on the server
					// text, and "" passes on the generic failure string.
					if ("-1".equals(resp.getRet())) {
						msg.getData().putString("err", resp.getTxt());
					} else if ("".equals(resp.getRet())) {
						msg.getData().putString("err", activity.getString(R.string.requestFailed));
					}
				} else
					msg.getData().putString("err", activity.getString(R.string.requestFailed));
			}
		} catch (Exception e) {
			msg.getData().putString("err", activity.getString(R.string.loadShopsFailed));
		} finally {
			// The send is wrapped so that an exception here cannot escape run().
			try {
				msg.getData().putBoolean("isPullRef", pullRefresh);
				msg.what = 3;
				activity.handler2.sendMessage(msg);
			} catch (Exception ignored) {
			}
		}
	}
}
