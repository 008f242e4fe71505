/*
 * Runnable that calls refreshButtons on the given FavoriteActivity each time it is run.
 */
package com.elreza;

class FavoriteRefreshTask implements Runnable {
    final FavoriteActivity activity;

    FavoriteRefreshTask(FavoriteActivity param) {
        activity = param;
    }

    @Override
    public void run() {
        activity.refreshButtons();
    }
}
