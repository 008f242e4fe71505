/*
 * Receives the Tencent user profile after login and exchanges it for an app login. The openid and
 * access_token come from the saved token JSON, the nickname comes from the profile, and all three
 * go to WowoApi.getPayedRecGoods with a fixed code string. The reply is reported to the activity's
 * uiHandler. SDK errors and cancellations send no message.
 */
package com.elreza;

import android.os.Message;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import api.WowoApi;

import org.json.JSONObject;

class QQUserInfoListener implements IUiListener {
    /**
     * The token JSON from saveToken, which holds access_token and openid; the profile object
     * arrives separately in onComplete.
     */
    final JSONObject json;
    final QQLoginCallback outer;
    QQUserInfoListener(QQLoginCallback qqLoginCallback,
            JSONObject values) {
        this.outer = qqLoginCallback;
        this.json = values;
    }

    @Override
    public void onError(UiError error) {
            
    }

    @Override
    public void onComplete(Object o) {
        try {
            // This local json is the profile and hides the field, so token fields are read through
            // this.json and the nickname through json.
            JSONObject json = (JSONObject)o;
            String token = this.json.getString("access_token");
            String openid = this.json.getString("openid");
            String nickname = json.getString("nickname");
            this.outer.activity.response = WowoApi.getInstance().getPayedRecGoods(this.outer.activity, openid, nickname,
                    "66835", token);
            // Any ret other than "0" goes out as message 2 with the server text. A null response
            // or a missing JSON key throws and goes out as message 2 with no text.
            if ("0".equals(outer.activity.response.getRet())) {
                outer.activity.uiHandler.sendEmptyMessage(4);
            } else {
                android.os.Message message = new android.os.Message();
                message.what = 2;
                message.obj = outer.activity.response.getTxt();
                outer.activity.uiHandler.sendMessage(message);
            }
        } catch (Exception e) {
            outer.activity.uiHandler.sendEmptyMessage(2);
            
        }
        
    }

    @Override
    public void onCancel() {
        
    }

}
