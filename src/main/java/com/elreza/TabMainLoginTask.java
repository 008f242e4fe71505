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
            // On success no broadcast is sent; only a thrown exception sends the login-finished
            // broadcast.
            this.activity.loginResponse = WowoApi.getInstance().login(this.activity, null, false);
        } catch (Exception e) {
            this.activity.sendBroadcast(new Intent("com.elreza.loginfinished"));
        }
    }
}
