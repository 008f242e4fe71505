/*
 * Completes a third-party login on a background thread. It reads "userid" and "token" from the
 * bundle, strips double quotes, and calls WowoApi.getPayedRecGoods with an empty nickname and a
 * fixed code string. The result goes to the activity's uiHandler as message 4 or message 2,
 * depending on ret.
 */
package com.elreza;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import api.WowoApi;

class UserLoginTask implements Runnable {
    final LoginHandler2 handler;
    final Bundle bundle;
    
    UserLoginTask(LoginHandler2 handler, Bundle bundle) {
        this.handler = handler;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        String uid;
        String token;

        // Both keys must be present: a missing one yields null, and replaceAll then throws outside
        // the try below.
        uid = bundle
                .getString("userid");
        token = bundle
                .getString("token");
        // Quotes are removed anywhere in the value, so a JSON-quoted "\"12345\"" becomes 12345.
        uid = uid.replaceAll("\"", "");
        token = token.replaceAll("\"", "");
        try {
            handler.activity.response = WowoApi.getInstance().getPayedRecGoods(handler.activity, uid,
                    "", "66824", token);
        } catch (Exception e) {
            // Any failure of the call is reduced to a null response, which the first branch below
            // reports.
            handler.activity.response = null;
        }

        // A null response or an empty ret sends message 2 with "" as its text.
        if (handler.activity.response == null || TextUtils.isEmpty(handler.activity.response.getRet())) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = "";
            handler.activity.uiHandler.sendMessage(msg);
        } else if ("0".equals(handler.activity.response.getRet())) {
            handler.activity.uiHandler.sendEmptyMessage(4);
        } else if ("-1".equals(handler.activity.response.getRet())) {
            // ret "-1" sends message 2 with the reply text, or "" when there is none; any ret
            // other than "", "0" and "-1" sends no message.
            Message message = new Message();
            message.what = 2;
            if (!TextUtils.isEmpty(handler.activity.response.getTxt())) {
                
                message.obj = this.handler.activity.response.getTxt();
            } else {
                message.obj = "";
            }
            handler.activity.uiHandler.sendMessage(message);
        }
    }
}
