/*
 * Background request for the first find-password step. It sends the escaped account and captcha
 * and reports the result through the activity handler.
 */
package com.elreza;

import api.WowoApi;
import com.elreza.utils.Utils;

class FindPwdNextTask implements Runnable {
    final FindPwdNextClickListener listener;

    FindPwdNextTask(FindPwdNextClickListener param) {
        listener = param;
    }

    @Override
    public void run() {
        try {
            // Code 0 is sent first, so the progress dialog shows while the call blocks.
            listener.activity.handler
                    .sendEmptyMessage(0);
            // The reply is stored on the activity before any result code is sent, because the
            // handler reads it.
            listener.activity.response = WowoApi.getInstance()
                    .sendCode(listener.activity,
                            Utils.getInstance()
                                    .escapeXml(listener.activity.account),
                            Utils.getInstance()
                                    .escapeXml(listener.activity.captcha));

            // Only ret "0" counts as success. Any other value, or any exception including one from
            // a null reply, sends -1.
            if ("0".equals(listener.activity.response.getRet())) {
                listener.activity.handler.sendEmptyMessage(1);
            } else {
                listener.activity.handler
                        .sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            listener.activity.handler.sendEmptyMessage(-1);
        }
    }

}
