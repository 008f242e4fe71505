/*
 * Background request that sends a phone code to the stored mobile number and reports the result
 * through the activity handler.
 */
package com.elreza;

import api.WowoApi;

class FindPwdTimerTask implements Runnable {
    final FindPwdTimerClickListener listener;

    FindPwdTimerTask(FindPwdTimerClickListener param) {
        listener = param;
    }

    @Override
    public void run() {
        try {
            listener.activity.handler.sendEmptyMessage(0);
            listener.activity.response = WowoApi.getInstance().sendPhoneCode(
                    listener.activity, listener.activity.mobile);
            if ("0".equals(listener.activity.response.getRet())) {
                // On success, the send time is committed to preferences under a fixed key before
                // the UI is notified.
                listener.activity.editor
                        .putLong(
                                "prefs_long_timer_start_time_findpwd",
                                System.currentTimeMillis()).commit();
                // Code 1 reruns the phone branch of FindPwdHandler, then code 4 starts the
                // countdown; the handler's message queue keeps this order.
                listener.activity.handler.sendEmptyMessage(1);
                listener.activity.handler.sendEmptyMessage(4);

            } else {
                listener.activity.handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            listener.activity.handler.sendEmptyMessage(-1);
        }
    }
}
