/*
 * Background check of the entered verify code against the stored mobile number, reported through
 * the activity handler.
 */
package com.elreza;

import api.WowoApi;
import com.elreza.utils.Utils;

class FindPwdSendCodeTask implements Runnable {
    final FindPwdSendCodeClickListener listener;

    FindPwdSendCodeTask(FindPwdSendCodeClickListener param) {
        listener = param;
    }

    @Override
    public void run() {
        try {
            listener.activity.handler
                    .sendEmptyMessage(0);
            // The field text is read on this background thread and escaped before sending.
            listener.activity.response = WowoApi
                    .getInstance()
                    .validateCode(
                            listener.activity,
                            listener.activity.mobile,
                            Utils.getInstance().escapeXml(
                                    listener.editText.getText().toString()));
            // A ret of "0" sends 2, which shows the reset view; anything else, or any exception,
            // sends -1.
            if ("0".equals(listener.activity.response.getRet())) {
                listener.activity.handler.sendEmptyMessage(2);
            } else {
                listener.activity.handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            listener.activity.handler.sendEmptyMessage(-1);
        }
    }

}
