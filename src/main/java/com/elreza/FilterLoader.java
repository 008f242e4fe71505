/*
 * Background job that fetches AllSortActivity's filter parameters into filterParamResponse. It
 * posts the given Message to the activity's handler: 100001 for ret '0', 100002 for any other ret
 * or a null response, and 100003 on an exception.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

class FilterLoader implements Runnable {
    final AllSortActivity activity;
    final Message msg;
    FilterLoader(AllSortActivity allSortActivity, Message msg2) {
        activity = allSortActivity;
        msg = msg2;
    }

    public void run() {
        try {
            activity.filterParamResponse = WowoApi.getInstance().getFilterParam(activity, "");
            if (activity.filterParamResponse != null
                    && "0".equals(activity.filterParamResponse.getRet())) {
                msg.what = 100001;
            } else {
                msg.what = 100002;
            }
            activity.handler.sendMessage(msg);
        } catch (Exception e) {
            msg.what = 100003;
            e.printStackTrace();
            activity.handler.sendMessage(msg);
        }
    }
};
