/*
 * Load-more handler for the vendor tab list.
 */
package com.elreza;

import android.text.TextUtils;

import com.elreza.view.CustomListView;

class FavoriteSecondLoadMoreListener implements CustomListView.OnLoadMoreListener {

    final FavoriteActivity.VendorTab tab;

    FavoriteSecondLoadMoreListener(FavoriteActivity.VendorTab param) {
        tab = param;
    }

    @Override
    public void onLoadMore() {
        // The next page is loaded only when cursor is non-empty, not "0" and no load is running.
        // Otherwise onLoadMoreComplete is called, so each load-more request still gets an answer.
        if (!TextUtils.isEmpty(tab.cursor) && !"0".equals(tab.cursor)
                && !tab.loading) {
            tab.loadData(2);
        } else {
            tab.listView.onLoadMoreComplete();
        }
    }

}
