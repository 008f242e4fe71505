/*
 * Background job that calls getFavoriteShopId for the main activity with an empty argument,
 * ignoring any exception and reporting nothing back.
 */
package com.elreza;

import api.WowoApi;

class TabMainClearSessionTask implements Runnable {
    final TabMainActivity activity;

    TabMainClearSessionTask(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            WowoApi.getInstance().getFavoriteShopId(this.activity, "");
        } catch (Exception e) {
        }
    }
}
