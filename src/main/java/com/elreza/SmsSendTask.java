/*
 * Requests an SMS verify code on a background thread. It escapes the phone number and calls
 * WowoApi.getVerifyCode with a fixed code string. It sends message 3 to uiHandler on ret "0" and
 * message 5 with the reply text otherwise.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;

import com.elreza.utils.Utils;

/*
 * 执行发送短信的异步任务
 */
class SmsSendTask implements Runnable {
    
    final String phone;
    final LoginRegActivity activity;
    
    SmsSendTask(LoginRegActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }

    @Override
    public void run() {
        try {
            activity.response = WowoApi.getInstance().getVerifyCode(activity, Utils
                    .getInstance().escapeXml(phone),
                    String.valueOf(351));

            // A null reply throws here and is handled by the catch.
            if ("0".equals(activity.response.getRet()))
                activity.uiHandler.sendEmptyMessage(3);
            else {
                Message message = new Message();
                message.what = 5;
                message.obj = activity.response.getTxt();
                activity.uiHandler.sendMessage(message);
            }
        } catch (Exception e) {
            // Unlike a server refusal, this message 5 has no obj, so the handler receives null
            // text.
            Message errorMessage = new Message();
            errorMessage.what = 5;
            activity.uiHandler.sendMessage(errorMessage);
        }
    }

}
