package com.elreza;

import android.content.Intent;

import api.WowoApi;

class TabMainCityLoginTask implements Runnable {
    final TabMainCityDialogOkListener listener;

    TabMainCityLoginTask(TabMainCityDialogOkListener onClickListener) {
        this.listener = onClickListener;
    }

    @Override
    public void run() {
        try {
            // Shows the loading dialog, then clears the old response before logging in with the
            // located city code. A successful login takes the located city; the login-finished
            // broadcast then ends the dialog and goes on with the startup, also when it throws.
            this.listener.handler.activity.uiHandler.sendEmptyMessage(1);
            this.listener.handler.activity.loginResponse = null;
            this.listener.handler.activity.loginResponse = WowoApi.getInstance().login(this.listener.handler.activity, this.listener.handler.activity.cityCode, true);
            if ("0".equals(this.listener.handler.activity.loginResponse.getRet())) {
                this.listener.handler.activity.prefsEditor.putString("cityname", this.listener.handler.activity.cityCode).commit();
            }
            this.listener.handler.activity.sendBroadcast(new Intent("com.elreza.loginfinished"));
        } catch (Exception e) {
            this.listener.handler.activity.sendBroadcast(new Intent("com.elreza.loginfinished"));
        }
    }
}
