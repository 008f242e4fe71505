/*
 * Receives a login result broadcast: the response is read from the "parcelable_response_wowouser"
 * extra, stored on the activity, and followed by message 4 to uiHandler.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreza.response.BaseResponse;

/*
 * 接收登录结果广播
 */
class ResponseReceiver extends BroadcastReceiver {
    final LoginRegActivity activity;
    
    ResponseReceiver(LoginRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra stores null, and message 4 is still sent.
        activity.response = (BaseResponse) intent.getParcelableExtra("parcelable_response_wowouser");
        activity.uiHandler.sendEmptyMessage(4);
    }
    
}
