/*
 * Weibo request listener for the signed-in user's profile. onComplete parses the reply, saves
 * "name" under "sina_name", and calls WowoApi.getPayedRecGoods with the user id, name, a fixed
 * code and the token. It sends message 4 to uiHandler on ret "0" and posts SinaRedirectRunnable to
 * the UI thread on rcode "-1". Any other reply sends message 2 with the reply text. IO errors,
 * Weibo errors and exceptions inside onComplete send no message.
 */
package com.elreza;

import android.os.Message;
import android.util.Log;

import api.WowoApi;

import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.RequestListener;
import com.elreza.response.WoWoUserResponse;

import java.io.IOException;

import org.json.JSONObject;

class SinaLoginListener implements RequestListener {

    final String userId;
    final String token;
    final LoginRegActivity.SinaAuthCallback outer;
    SinaLoginListener(LoginRegActivity.SinaAuthCallback callback, String userId,
            String token) {
        outer = callback;
        this.userId = userId;
        this.token = token;
    }

    @Override
    public void onIOException(IOException e) {
    }

    @Override
    public void onError(WeiboException e) {
    }

    @Override
    public void onComplete(String content) {
        try {
            JSONObject result = new JSONObject(content);
            String name = result.getString("name");
            Log.e("response", name);
            outer.activity.prefsEditor.putString("sina_name", name);
            // The name is committed before the network call, so it stays saved even when the call
            // below fails.
            outer.activity.prefsEditor.commit();
            outer.activity.response = WowoApi.getInstance().getPayedRecGoods(outer.activity, userId,
                    name, "66818", token);
            // A null response throws on this line and the empty catch absorbs it, so no message is
            // sent.
            if ("0".equals(outer.activity.response.getRet())) {
                outer.activity.uiHandler.sendEmptyMessage(4);
            } else if ("-1".equals(((WoWoUserResponse) outer.activity.response).getRcode())) {
                outer.activity.runOnUiThread(new SinaRedirectRunnable(this));
            } else {
                Message message = new Message();
                message.what = 2;
                message.obj = outer.activity.response.getTxt();
                outer.activity.uiHandler.sendMessage(message);
            }
        } catch (Exception e) {
        }

    }
}
