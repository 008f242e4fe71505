/*
 * Runs on a worker thread to submit the given request through responseError. It keeps
 * submitResponse, then posts 600001 on ret "0", 600002 otherwise, or 600003 on exception, to
 * imageHandler.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.entity.RequestParams;

class VendorQueryTask implements Runnable {
    final VendorDetailActivity activity;
    final RequestParams request;
    final Message message;

    VendorQueryTask(VendorDetailActivity activity, RequestParams request, Message message) {
        this.activity = activity;
        this.request = request;
        this.message = message;
    }

    public void run() {
        try {
            activity.submitResponse = WowoApi.getInstance().responseError(activity, request, "");
            if ("0".equals(activity.submitResponse.getRet())) {
                message.what = 600001;
            } else {
                message.what = 600002;
            }
        } catch (Exception e) {
            message.what = 600003;
            e.printStackTrace();
        }
        // The send sits outside the try, so every outcome, exceptions included, posts exactly one
        // message.
        activity.imageHandler.sendMessage(message);
    }
}
