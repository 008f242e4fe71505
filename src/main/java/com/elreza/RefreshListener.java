/*
 * Load-more callback for CustomListView; each call asks the LotteryListActivity to load data with
 * false passed to loadData.
 */
package com.elreza;

import com.elreza.view.CustomListView;

/*
 * 从新载入抽奖数据
 */
class RefreshListener implements CustomListView.OnLoadMoreListener2 {

    final LotteryListActivity activity;
    
    RefreshListener(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore() {
        activity.loadData(false);
    }
}
