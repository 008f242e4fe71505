/*
 * Runs on a worker thread to fetch shop detail for a vendor id and city. It stores the response on
 * the activity, then reports the outcome to refreshHandler through the given message's what code.
 * The retryOnError flag moves failures into the 200000 range.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;

class VendorInfoTask implements Runnable {
    final VendorDetailActivity activity;
    final String vendorId;
    final String city;
    final Message message;
    final boolean retryOnError;

    VendorInfoTask(VendorDetailActivity activity, String vendorId, String city, Message message, boolean retryOnError) {
        this.activity = activity;
        this.vendorId = vendorId;
        this.city = city;
        this.message = message;
        this.retryOnError = retryOnError;
    }

    public void run() {
        try {
            activity.shopDetailResponse = WowoApi.getInstance().getShopDetail(activity, vendorId, city);
            if (activity.shopDetailResponse != null) {
                // A ret of "0" gives 100001. Any other ret gives 200002 with retryOnError set, or
                // 100002 without it.
                if ("0".equals(activity.shopDetailResponse.getRet())) {
                    message.what = 100001;
                } else {
                    if (retryOnError) {
                        message.what = 200002;
                    } else {
                        message.what = 100002;
                    }
                }
            } else {
                // A null response gives 100003 whatever retryOnError says.
                message.what = 100003;
            }
            activity.refreshHandler.sendMessage(message);
        } catch (Exception e) {
            // An exception gives 200003 with retryOnError set, or 100003 without it. The message
            // is still sent, so the handler always hears back once.
            if (retryOnError) {
                message.what = 200003;
            } else {
                message.what = 100003;
            }
            e.printStackTrace();
            activity.refreshHandler.sendMessage(message);
        }
    }
}
