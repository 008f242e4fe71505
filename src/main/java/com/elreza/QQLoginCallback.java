/*
 * Extends TencentLoginListener. After the base class saves the login token, this sends message 1
 * to uiHandler and requests the user's profile through the Tencent SDK. The token values are
 * passed on to QQUserInfoListener.
 */
package com.elreza;

import android.content.Context;

import com.tencent.connect.UserInfo;

import app.tencent.TencentLoginListener;

import org.json.JSONObject;

/*
 * 定义了登录之后获取用户的回调
 */
class QQLoginCallback extends TencentLoginListener {

    final LoginRegActivity activity;
    
    QQLoginCallback(LoginRegActivity loginRegActivity, Context context) {
        super(context);
        this.activity = loginRegActivity;
    }

    @Override
    protected void saveToken(JSONObject values) {
        activity.prefs.getString("access_token_tencent", "");
        super.saveToken(values);
        activity.uiHandler.sendEmptyMessage(1);
        // values is passed along so the listener can read access_token and openid when the profile
        // arrives.
        new UserInfo(activity, activity.tencent.getQQToken()).getUserInfo(new QQUserInfoListener(this, values));
    }
}
