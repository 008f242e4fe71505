/*
 * Runs on a worker thread to fetch the vendor's comments for shopId, city and locationValue, with
 * fixed "0", "0" and empty arguments. It posts 500001 on ret "0", 500002 otherwise, or 500003 on
 * exception, to shopHandler.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;

class VendorLoadTask implements Runnable {
    final VendorDetailActivity activity;
    final Message message;

    VendorLoadTask(VendorDetailActivity activity, Message message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        try {
            // The response is stored on the activity before sending, because the message carries
            // only a code and the handler reads the data from there.
            activity.commentsResponse = WowoApi.getInstance().getVendorComments(activity, activity.shopId, "0", "0", activity.cityName, "", activity.locationValue);
            if ("0".equals(activity.commentsResponse.getRet())) {
                message.what = 500001;
            } else {
                message.what = 500002;
            }
            activity.shopHandler.sendMessage(message);
        } catch (Exception e) {
            message.what = 500003;
            e.printStackTrace();
            activity.shopHandler.sendMessage(message);
        }
    }
}
