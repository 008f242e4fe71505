/*
 * Handles connectivity changes and any other delivered action. On a connectivity change it retries
 * push binding until has_bind_push is set. It starts PushService when a missed-morning flag is
 * set, the current hour is in the sizeSteps range and a network is active. Any other action
 * schedules the message alarm from sizeSteps and clears that flag.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import api.WowoApi;

import com.elreza.push.PushService;
import com.elreza.utils.AppConfig;
import com.elreza.utils.DateHelper;
import com.elreza.utils.Utils;

public class BootReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        String preferName = "wowoPrefs";
        SharedPreferences mPreferences = context.getSharedPreferences(preferName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPreferences.edit();
        
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            boolean hasBindPush = mPreferences.getBoolean("has_bind_push", false);
            if (!hasBindPush) {
                // Binding failures are ignored; the next connectivity change tries again while
                // has_bind_push is still false.
                try {
                    WowoApi.getInstance().applyPushSetting(context);
                } catch (Exception e) {
                }
            }
            
            boolean shouldPush = mPreferences.getBoolean("hasnot_received_morning", false);
            ConnectivityManager connectivityManager =  (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
            if (shouldPush && DateHelper.isHourInRange(AppConfig.sizeSteps[0], AppConfig.sizeSteps[1]) && activeNetInfo != null) {//早晨没收到，但联网了
                context.startService(new Intent(context, PushService.class));
            }
        } else {   
            // Scheduling uses the same sizeSteps values that bound the hour window checked above.
            Utils.getInstance().scheduleMessageAlarm(context,AppConfig.sizeSteps, false);
            editor.putBoolean("hasnot_received_morning", false).commit();
            editor.putBoolean("hasnot_received_morning", false).commit();
        }
    }
}
