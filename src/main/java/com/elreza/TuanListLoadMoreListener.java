/*
 * Pull-to-refresh callback. It ends the refresh at once while containerLayout is visible.
 * Otherwise it calls loadTuanList when not in activity mode and paramResponse is missing or has no
 * districts, else loadData with pullRefreshMode, and then records page view 217.
 */
package com.elreza;

import android.view.View;

import com.elreza.utils.AppUtils;
import com.elreza.view.CustomListView;

class TuanListLoadMoreListener implements CustomListView.OnLoadMoreListener2 {
    final TuanListActivity activity;

    TuanListLoadMoreListener(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        if (activity.containerLayout.getVisibility() == View.VISIBLE) {
            activity.tuanListView.onRefreshComplete();
        } else {
            if (!activity.fromActivity && (activity.paramResponse == null || activity.paramResponse.getDistricts().size() == 0)) {
                activity.loadTuanList();
            } else {
                activity.loadData(false, activity.pullRefreshMode);
            }
            AppUtils.recordPv(activity, "", 217);
        }
    }
}
