/*
 * Background loader that fetches order-prepare data for the shop, then hands off to the UI thread
 * through YouhuiLoadDoneRunnable.
 */
package com.elreza;

import api.WowoApi;

class YouhuiLoadShopRunnable implements Runnable {
	final YouhuiMaidanActivity activity;

	YouhuiLoadShopRunnable(YouhuiMaidanActivity youhuiMaidanActivity) {
		activity = youhuiMaidanActivity;
	}

	public void run() {
		// The field is cleared first, so a failed request leaves null rather than stale data.
		// Exceptions are swallowed, and the handoff still happens.
		activity.prepareResponse = null;
		try {
			activity.prepareResponse = WowoApi.getInstance().prepareOrder(
					activity.context, activity.shopId, activity.extraInfo);
		} catch (Exception e) {
		}
		activity.runOnUiThread(new YouhuiLoadDoneRunnable(this));
	}
}
