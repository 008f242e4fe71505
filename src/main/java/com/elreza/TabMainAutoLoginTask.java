/*
 * Background job that tries to renew or obtain an Alipay login from the app's city state and the
 * saved entries in wowoPrefs, then records the outcome. A ret of "-1" after an earlier login wipes
 * the saved login flag, user id and token; a ret of "0" marks the login as done. Exceptions from
 * the API calls are swallowed, leaving the response null and the preferences unchanged.
 */
package com.elreza;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import api.WowoApi;
import com.elreza.response.BaseResponse;
import com.elreza.utils.WoContext;

class TabMainAutoLoginTask implements Runnable {
    final TabMainActivity activity;
    final Context context;

    TabMainAutoLoginTask(TabMainActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void run() {
        BaseResponse response = null;
        // Mode 0 is Context.MODE_PRIVATE.
        SharedPreferences prefs = this.context.getSharedPreferences("wowoPrefs", 0);
        SharedPreferences.Editor editor = prefs.edit();
        // The context must be an Activity whose Application is a WoContext, or these casts throw.
        String city = ((WoContext) ((Activity) this.context).getApplication()).cityName;
        String defaultCityCode = ((WoContext) ((Activity) this.context).getApplication()).cityCode;
        boolean loginBefore = prefs.getBoolean("weather_login_before", false);
        String strPreAlipayUserId = prefs.getString("pre_alipay_user_id", "");
        prefs.getString("alipay_token", "");
        // Refresh the saved Alipay login for the same user, otherwise request a new authorization.
        if (TextUtils.isEmpty(city) || TextUtils.isEmpty(defaultCityCode)) {
            if (!TextUtils.isEmpty(strPreAlipayUserId)) {
                try {
                    response = WowoApi.getInstance().refreshAlipayToken(this.context);
                } catch (Exception e) {
                }
            }
        } else if (city.equals(prefs.getString("pre_alipay_user_id", ""))) {
            try {
                response = WowoApi.getInstance().refreshAlipayToken(this.context);
            } catch (Exception e2) {
            }
        } else if (!loginBefore || (loginBefore && !TextUtils.isEmpty(strPreAlipayUserId))) {
            // Reached with both city fields set and a city that differs from the saved id; it runs
            // when there was no earlier login, or there was one and a user id is saved.
            try {
                response = WowoApi.getInstance().getAlipayOauth(this.context);
            } catch (Exception e3) {
            }
        }
        // With loginBefore true and ret "-1", all three keys are cleared; ret "0" sets the flag
        // true; any other ret changes nothing.
        if (response != null) {
            if ("-1".equals(response.getRet()) && loginBefore) {
                editor.putBoolean("weather_login_before", false);
                editor.putString("pre_alipay_user_id", "");
                editor.putString("alipay_token", "").commit();
            } else if ("0".equals(response.getRet())) {
                editor.putBoolean("weather_login_before", true).commit();
            }
        }
        // Writes any edits still pending; the branches above have already committed theirs.
        editor.commit();
    }
}
