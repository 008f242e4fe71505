/*
 * Pull-to-refresh handler for the vendor tab list. Each refresh calls loadData(1), the same call
 * as retry.
 */
package com.elreza;

import com.elreza.view.CustomListView;

class FavoriteSecondListRefreshListener implements
        CustomListView.OnLoadMoreListener2 {

    final FavoriteActivity.VendorTab tab;

    FavoriteSecondListRefreshListener(FavoriteActivity.VendorTab param) {
        tab = param;
    }

    @Override
    public void onRefresh() {
        tab.loadData(1);
    }

}
