package com.elreza;

import android.content.Intent;

import api.WowoApi;

class TabMainLoginTask implements Runnable {
    final TabMainActivity activity;

    TabMainLoginTask(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            // The login-finished broadcast goes out after the login, and also when it throws.
            this.activity.loginResponse = WowoApi.getInstance().login(this.activity, null, false);
            this.activity.sendBroadcast(new Intent("com.elreza.loginfinished"));
        } catch (Exception e) {
            this.activity.sendBroadcast(new Intent("com.elreza.loginfinished"));
        }
    }
}
