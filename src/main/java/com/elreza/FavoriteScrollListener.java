/*
 * Passes the scroll position to the goods tab's custom list and loads the next page when the last
 * row becomes visible.
 */
package com.elreza;

import android.widget.AbsListView;

class FavoriteScrollListener implements AbsListView.OnScrollListener {

    final FavoriteActivity.GoodsTab tab;

    FavoriteScrollListener(FavoriteActivity.GoodsTab param) {
        tab = param;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {

        // This is updated on every scroll event, so the list always has its current first visible
        // row.
        tab.listView.setFirstItemIndex(firstVisibleItem);

        // 判断滚动到底部
        if (tab.listView.getCount() > 0
                && tab.listView.getLastVisiblePosition() == tab.listView.getCount() - 1
                && "1".equals(tab.moreFlag) && !tab.loading) {
            // Mode 2 loads more. It runs only when the list is not empty, its last row is visible,
            // moreFlag is "1" and no load is running.
            tab.loadData(2);
        }
    }
}
