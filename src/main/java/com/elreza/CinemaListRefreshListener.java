/*
 * Pull-to-refresh callback for the cinema list. While containerLayout is visible, the refresh is
 * stopped at once. Otherwise a fresh load starts, with the activity's pullRefresh flag telling a
 * user pull apart from a programmatic refresh.
 */
package com.elreza;

import android.view.View;

import com.elreza.view.CustomListView;

class CinemaListRefreshListener
        implements
            CustomListView.OnRefreshListener {
    final CinemaListActivity cinemaActivity;

    CinemaListRefreshListener(CinemaListActivity cinemaActivity) {
        this.cinemaActivity = cinemaActivity;
    }

    public void onRefresh() {
        if (cinemaActivity.containerLayout.getVisibility() == View.VISIBLE) {
            cinemaActivity.listView.stopRefresh();
        } else {
            cinemaActivity.startLoading(false, cinemaActivity.pullRefresh);
        }
    }

}
