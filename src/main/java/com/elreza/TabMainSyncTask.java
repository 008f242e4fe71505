/*
 * Background job that fetches account reminders and then posts message 2, making the handler call
 * onLoginStateChanged; if the fetch throws, nothing is posted.
 */
package com.elreza;

import api.WowoApi;

class TabMainSyncTask implements Runnable {
    final TabMainActivity activity;

    TabMainSyncTask(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            WowoApi.getInstance().getAccountRemind(this.activity);
            this.activity.uiHandler.sendEmptyMessage(2);
        } catch (Exception e) {
        }
    }
}
