/*
 * Background task that runs bgLogin for TabMainActivity and then cacheSplashImage. Any exception
 * ends the task silently, so a failed login also skips the splash caching.
 */
package com.elreza;

import api.WowoApi;

class TabMainDataLoader implements Runnable {
    final TabMainActivity activity;

    TabMainDataLoader(TabMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            WowoApi.getInstance().bgLogin(activity);
            activity.cacheSplashImage();
        } catch (Exception e) {
            return;
        }
    }
}
