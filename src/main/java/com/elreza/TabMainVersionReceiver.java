/*
 * Turns the new-version broadcast into UI handler messages: with a version array it builds a fresh
 * login response and asks for an upgrade dialog, and without one it sends code 3 to go on with
 * startup.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreza.response.LoginResponse;

class TabMainVersionReceiver extends BroadcastReceiver {
    final TabMainActivity activity;

    TabMainVersionReceiver(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String[] array = intent.getStringArrayExtra("extra_array_newversion");
        // The array must hold at least three items: the flag, the download value and the prompt
        // text.
        if (array != null) {
            this.activity.loginResponse = new LoginResponse();
            String updateFlag = array[0];
            String updateVersion = array[1];
            this.activity.locationText = array[2];
            this.activity.loginResponse.setMu(updateFlag);
            this.activity.loginResponse.setDownload(updateVersion);
            this.activity.loginResponse.setUpgradePrompt(this.activity.locationText);
            // Flag "0" gives code 4, the dialog with a cancel button; any other flag gives code 5,
            // which offers only confirm.
            if ("0".equals(updateFlag)) {
                this.activity.uiHandler.sendEmptyMessage(4);
            } else {
                this.activity.uiHandler.sendEmptyMessage(5);
            }
        } else {
            this.activity.uiHandler.sendEmptyMessage(3);
        }
    }
}
