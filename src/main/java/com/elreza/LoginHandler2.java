/*
 * Handler for the login screen's web and third-party paths. Message 0 shows the tip text and loads
 * webLoginUrl with the saved city name and session id appended. Message 1 sends message 1 to
 * uiHandler and runs UserLoginTask on a new thread with the message's data bundle.
 */
package com.elreza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.net.URLEncoder;

/*
 * 登录回调handler
 */
class LoginHandler2 extends Handler {
    final LoginRegActivity activity;
    
    LoginHandler2(LoginRegActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        switch (message.what) {
        case 0:
            activity.tipTextView.setText(activity.getResources().getString(R.string.tipPrefix)
                    + activity.tipText);
            String cityName = activity.prefs.getString("cityname", "");
            // The one-argument URLEncoder.encode uses the platform default charset. The session id
            // is appended without encoding.
            activity.loadUrl(activity.webLoginUrl + "&city="
                    + URLEncoder.encode(cityName) + "&session="
                    + activity.prefs.getString("sessionid", ""));
            break;
        case 1:
            activity.uiHandler.sendEmptyMessage(1);
            // The network call runs off this handler's thread, and the task reaches the activity
            // through this handler.
            new Thread(new UserLoginTask(this, data)).start();
        }
    }
}
