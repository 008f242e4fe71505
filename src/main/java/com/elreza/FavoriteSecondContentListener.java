/*
 * Retry handler for the vendor tab's content view. It reloads the tab by calling loadData(1).
 */
package com.elreza;

import com.elreza.view.ContentView;

class FavoriteSecondContentListener implements
        ContentView.ContentViewRetryListener {

    final FavoriteActivity.VendorTab tab;

    FavoriteSecondContentListener(FavoriteActivity.VendorTab param) {
        tab = param;
    }

    @Override
    public void onRetry() {
        tab.loadData(1);
    }

}
