/*
 * Background job that loads the cinema filter parameters and always posts message 5 to the
 * activity's handler from its finally block.
 */
package com.elreza;

import api.WowoApi;
import android.os.Message;

import com.elreza.response.CinemaParamResponse;

class CinemaParamTask implements Runnable {
    final CinemaListActivity activity;
    CinemaParamTask(CinemaListActivity cinemaListActivity) {
        activity = cinemaListActivity;
    }
    public void run() {
        Message msg = new Message();
        try {
            CinemaParamResponse response = WowoApi.getInstance()
                    .getCinemaParam(activity);
            // ret '-1' passes the server's own text as the error, and an empty ret or any
            // exception uses paramLoadFailed. Only other ret values store the response in
            // paramResponse, which the filter rows read their options from.
            if ("-1".equals(response.getRet())) {
                msg.getData().putString("err", response.getTxt());
            } else if ("".equals(response.getRet())) {
                msg.getData()
                        .putString("err",
                                activity.getString(R.string.paramLoadFailed));
            } else {
                activity.paramResponse = response;
            }
        } catch (Exception e) {
            msg.getData().putString("err",
                    activity.getString(R.string.paramLoadFailed));
        } finally {
            msg.what = 5;
            activity.handler.sendMessage(msg);
        }
    }
}
