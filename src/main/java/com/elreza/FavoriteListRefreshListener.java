/*
 * Pull-to-refresh handler for the goods tab list. Each refresh calls loadData(1), the mode also
 * used by the retry listener.
 */
package com.elreza;

import com.elreza.view.CustomListView;

class FavoriteListRefreshListener implements
        CustomListView.OnLoadMoreListener2 {

    final FavoriteActivity.GoodsTab tab;

    FavoriteListRefreshListener(FavoriteActivity.GoodsTab param) {
        tab = param;
    }

    @Override
    public void onRefresh() {
        tab.loadData(1);
    }

}
