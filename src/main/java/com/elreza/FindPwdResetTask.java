/*
 * Background request that sets the new password for the stored mobile number. It sends 0 before
 * the call, 3 when ret is "0", and -1 otherwise or on any exception.
 */
package com.elreza;

import api.WowoApi;
import com.elreza.utils.Utils;

class FindPwdResetTask implements Runnable {

    final FindPwdResetClickListener listener;
    final String password;

    FindPwdResetTask(FindPwdResetClickListener param, String param1) {
        listener = param;
        password = param1;
    }

    @Override
    public void run() {
        try {
            listener.activity.handler
                    .sendEmptyMessage(0);
            // Only the password is escaped; mobile is passed exactly as FindPwdHandler stored it.
            listener.activity.response = WowoApi
                    .getInstance()
                    .changePassword(
                            listener.activity,
                            listener.activity.mobile,
                            Utils.getInstance().escapeXml(
                                    password));

            // The reply is saved before the code is sent, so a -1 can show its text.
            if ("0".equals(listener.activity.response.getRet())) {
                listener.activity.handler.sendEmptyMessage(3);
            } else {
                listener.activity.handler.sendEmptyMessage(-1);
            }
        } catch (Exception e) {
            listener.activity.handler.sendEmptyMessage(-1);
        }
    }
}
