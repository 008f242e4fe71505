/*
 * Runs the find-password steps on the UI thread in response to messages from the background tasks.
 * Those tasks store the server reply in activity.response before sending, so each case can read
 * it. Each step ends by showing the next view, which the user acts on to start the next task.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.utils.Utils;

class FindPwdHandler extends Handler {
    final FindPWDActivity activity;

    FindPwdHandler(FindPWDActivity param) {
        activity = param;
    }
    // 消息: 0 请求开始; 1 账号校验成功; 2 验证码校验成功; 3 密码修改成功;
    // 4 启动倒计时; -1 出错处理
    public void handleMessage(Message msg) {
        // Every message first dismisses any progress dialog. Code 0 shows progress again, and any
        // other code ends it.
        super.handleMessage(msg);
        if (activity.progressDialog != null) {
            activity.progressDialog.dismiss();
        }
        switch (msg.what) {
            case 0:
                activity.showProgress();
                break;
            case 1:
                // A phone number takes precedence and is kept in mobile for the later code and
                // reset requests. With only an email, the flow ends at the result view; with
                // neither, nothing changes.
                if (!TextUtils.isEmpty(activity.response.getPhone())) {
                    activity.mobile = activity.response.getPhone();
                    activity.showCodeView(true);
                } else {
                    if (!TextUtils.isEmpty(activity.response.getEmail())) {
                        activity.email = activity.response.getEmail();
                        activity.showResultView();
                    }
                }
                break;
            case 2:
                activity.showResetView();
                break;
            case 3:
                activity.showResultView();
                break;
            case 4:
                // FindPwdTimerTask sends this right after code 1 once a phone code has been sent.
                activity.timer.start();
                break;
            case -1:
                // A failure while the captcha is visible loads a fresh captcha and clears its
                // input.
                if (activity.captchaLayout.getVisibility() == View.VISIBLE) {
                    activity.captchaImage.setImageBitmap(null);
                    String uriString = activity.prefs.getString(
                            "verifycodeurl",
                            "")
                            + "?wwsid="
                            + activity.prefs.getString(
                                    "sessionid",
                                    "");
                    activity.captchaImage.loadImage(uriString);
                    activity.captchaInput.setText("");
                }
                // The server's text is preferred; a null response or empty text falls back to a
                // generic message.
                if (activity.response != null
                        && !TextUtils.isEmpty(activity.response.getTxt())) {
                    Utils.getInstance().showMessage(activity,
                            activity.response.getTxt());
                } else {
                    Utils.getInstance().showMessageRes(activity,
                            R.string.request_failed);
                }
                break;
            default:
                break;
        }
    }
}
