/*
 * Account login run on a background thread. It XML-escapes the username, password and verify code,
 * then calls WowoApi.loginWowo. It sends message 4 to uiHandler on ret "0" and posts
 * RedirectRunnable2 to the UI thread on rcode "-1". Any other reply sends message 5 with the reply
 * text. A null reply or any exception sends message 5 without text and dismisses progressDialog.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;

import com.elreza.response.WoWoUserResponse;
import com.elreza.utils.Utils;

/*
 * 账号登录的任务
 */
class RegisterTask implements Runnable {
    final LoginRegActivity activity;
    final String verifyCode;
    RegisterTask(LoginRegActivity loginRegActivity, String verifyCode) {
        this.activity = loginRegActivity;
        this.verifyCode = verifyCode;
    }

    @Override
    public void run() {
        try {
            // The escaped values are written back to the activity, so after this runs
            // activity.username and activity.password hold the escaped forms.
            activity.password = Utils.getInstance().escapeXml(
                    activity.password);
            activity.username = Utils.getInstance().escapeXml(
                    activity.username);
            String str = Utils.getInstance().escapeXml(verifyCode);
            activity.response = WowoApi.getInstance().loginWowo(activity, activity.username,
                    activity.password, str);
            // A null response sends message 5 with no text.
            if (activity.response != null) {
                if ("0".equals(activity.response.getRet()))
                    activity.uiHandler.sendEmptyMessage(4);
                else if ("-1".equals(((WoWoUserResponse) activity.response)
                        .getRcode())) {
                    activity.runOnUiThread(new RedirectRunnable2(this));
                } else {
                    Message message = new Message();
                    message.what = 5;
                    message.obj = activity.response.getTxt();
                    activity.uiHandler.sendMessage(message);
                }
            } else {
                activity.uiHandler.sendEmptyMessage(5);
                activity.progressDialog.dismiss();
            }
        } catch (Exception e) {
            // Exceptions from the escaping, the network call or the cast all end here with message
            // 5 and no text.
            activity.uiHandler.sendEmptyMessage(5);
            activity.progressDialog.dismiss();
        }
    }
}
