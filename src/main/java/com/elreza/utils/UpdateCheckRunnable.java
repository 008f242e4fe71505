package com.elreza.utils;

import android.content.Context;

final class UpdateCheckRunnable implements Runnable {
    final Context context;

    UpdateCheckRunnable(Context context) {
        this.context = context;
    }

    public void run() {
        try {
            Api.WowoApi.getInstance().savePv(this.context);
        } catch (Exception e) {
        }
    }
}
