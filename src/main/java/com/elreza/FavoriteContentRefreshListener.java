/*
 * Retry handler for the goods tab's content view. It reloads the tab with loadData(1), the same
 * call used for pull-to-refresh.
 */
package com.elreza;

import com.elreza.view.ContentView;

class FavoriteContentRefreshListener implements
        ContentView.ContentViewRetryListener {

    final FavoriteActivity.GoodsTab tab;

    FavoriteContentRefreshListener(FavoriteActivity.GoodsTab param) {
        tab = param;
    }

    @Override
    public void onRetry() {
        tab.loadData(1);
    }
}
