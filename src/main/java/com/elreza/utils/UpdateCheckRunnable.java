/*
 * Background task that calls WowoApi.savePv with its stored context and swallows any exception, so
 * the thread ends quietly.
 */
package com.elreza.utils;

import api.WowoApi;
import android.content.Context;

final class UpdateCheckRunnable implements Runnable {
    final Context context;

    UpdateCheckRunnable(Context context) {
        this.context = context;
    }

    public void run() {
        try {
            WowoApi.getInstance().savePv(this.context);
        } catch (Exception e) {
        }
    }
}
