/*
 * Background task that asks the API to cancel the current order by its order id. It does nothing
 * when no order or business data exists and only prints any failure.
 */
package com.elreza;

import api.WowoApi;

class YouhuiCancelOrderRunnable implements Runnable {
    final YouhuiMaidanActivity activity;

    YouhuiCancelOrderRunnable(YouhuiMaidanActivity youhuiMaidanActivity) {
	activity = youhuiMaidanActivity;
    }

    public void run() {
	try {
	    if ((activity.orderResponse != null)
		    && (activity.orderResponse.getBusiness() != null)) {
		String str = activity.orderResponse.getBusiness().getOrderid();
		WowoApi.getInstance().cancelMaidan(
			activity.context, str, "");
	    }
	} catch (Exception e) {
	    e.printStackTrace();
	}
    }
}
