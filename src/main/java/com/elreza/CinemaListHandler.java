/*
 * Main-thread handler for the cinema list screen: background tasks and listeners post numbered
 * messages here, and it applies the results to the activity's fields and views. What 5 follows the
 * parameter load and starts the first list load. What 3 merges a page of cinemas from
 * CinemaListLoadTask and clears the request flags. What 4 stores a filter popup choice and may
 * start a refresh. The list on screen is vendors2, while vendors holds only the last page fetched
 * and is emptied after each merge.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;

class CinemaListHandler extends Handler {
    final CinemaListActivity activity;

    CinemaListHandler(CinemaListActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (!Thread.currentThread().isInterrupted()) {
            switch (msg.what) {
                case 2:
                    String err = msg.getData().getString("err");
                    if (!TextUtils.isEmpty(err)) {
                        // If nothing is listed yet, the error goes into the subtitle. If cinemas
                        // are already listed, it is shown as a toast and the list stays.
                        if (activity.vendors2.size() == 0) {
                            activity.filterBar.setVisibility(View.VISIBLE);
                            activity.subtitleText.setText(err);
                        } else {
                            AppUtils.showToast(activity, err);
                        }
                    }
                    activity.hideLoading();
                    break;
                case 3:
                    err = msg.getData().getString("err");
                    // loading marks an append of a further page; when it is false, the fetched
                    // page replaces the list.
                    boolean isPullRefresh = msg.getData().getBoolean("isPullRef",
                            false);
                    if (!TextUtils.isEmpty(err)) {
                        // An error while paging or pull-refreshing is only toasted. On a fresh
                        // load the list is emptied and the message shown, and defaultSortId is
                        // cleared so the footer hides and paging stops.
                        if (activity.loading || isPullRefresh) {
                            AppUtils.showToast(activity, err);
                        } else {
                            activity.vendors2.clear();
                            activity.filterBar.setVisibility(View.VISIBLE);
                            activity.subtitleText.setText(err);
                            activity.defaultSortId = "";
                        }
                    } else {
                        // A fresh load clears vendors2 and sets the adapter again before
                        // appending.
                        if (!activity.loading) {
                            activity.vendors2.clear();
                            activity.listView.setAdapter(activity.adapter2);
                        }
                        // The filter bar hides when cinemas arrive. It shows a 'no cinemas
                        // showing' text only when the whole list is still empty.
                        if (activity.vendors != null && activity.vendors.size() > 0) {
                            activity.filterBar.setVisibility(View.GONE);
                            activity.vendors2.addAll(activity.vendors);
                        } else if (activity.vendors2.size() == 0) {
                            activity.filterBar.setVisibility(View.VISIBLE);
                            activity.subtitleText.setText("暂无在映影院");
                        }
                    }
                    // defaultSortId is '1' when the server returned a positive next page, so the
                    // footer shows and scrolling to the bottom loads more.
                    if ("1".equals(activity.defaultSortId)) {
                        activity.listView.setFooterVisibility(View.VISIBLE);
                    } else {
                        activity.listView.setFooterVisibility(View.GONE);
                    }
                    // vendors is cleared once its contents are copied, so it never holds the
                    // listed data.
                    activity.vendors.clear();
                    activity.hideLoading();
                    activity.adapter2.notifyDataSetChanged();
                    activity.requesting = false;
                    activity.requestRunning = false;
                    // pullRefresh goes back to true after each load. A refresh queued during this
                    // request starts now with its saved pull flag, unless refreshDone is set, in
                    // which case only the queue flag is cleared.
                    activity.pullRefresh = true;
                    if (activity.refreshPending) {
                        if (activity.refreshDone) {
                            activity.refreshPending = false;
                        } else {
                            activity.pullRefresh = activity.pendingPullRefresh;
                            activity.listView.startRefresh();
                        }
                    }
                    break;
                case 4:
                    activity.selectPopView.setVisibility(View.GONE);
                    int p1 = msg.getData().getInt("firstSelect");
                    int p2 = msg.getData().getInt("subSelect");
                    int type = msg.getData().getInt("type");
                    boolean needRefresh = msg.getData().getBoolean(
                            "isSelect");
                    // The popup type picks which index the choice updates: 1 for district, 2 for
                    // channel, 3 for sort (sub index only) and 4 for label.
                    switch (type) {
                        case 1:
                            activity.districtIndex = p1;
                            activity.subDistrictIndex = p2;
                            break;
                        case 2:
                            activity.channelIndex = p1;
                            activity.subChannelIndex = p2;
                            break;
                        case 3:
                            activity.sortIndex = p2;
                            break;
                        case 4:
                            activity.labelIndex = p2;
                            break;
                    }
                    activity.bindFilterViews(null, null, activity.clickListener,
                            activity.hintLayout);
                    // isSelect asks for a reload, and pullRefresh false marks it as filter-driven,
                    // not a user pull.
                    if (needRefresh) {
                        activity.pullRefresh = false;
                        activity.listView.startRefresh();
                    }
                    break;
                case 5:
                    // Follows CinemaParamTask. With an exCode the district filter is hidden, and
                    // the first load starts as neither an append nor a pull refresh.
                    activity.bindFilterViews(null, null, activity.clickListener,
                            activity.hintLayout);
                    if (!TextUtils.isEmpty(activity.exCode)) {
                        activity.districtRow.setVisibility(View.GONE);
                    }
                    activity.startLoading(false, false);
                    break;

                case 10:
                    // Item taps without an exCode arrive here with the tapped Vendor, which is
                    // opened with argument 0.
                    Vendor v = msg.getData().getParcelable("vendor");
                    activity.openVendorDetail(v, 0);
                    break;
                case 11:
                    // A non-pull refresh starts only while the activity's locating flag is still
                    // set.
                    if (activity.locating) {
                        activity.pullRefresh = false;
                        activity.listView.startRefresh();
                    }
                    break;
                case 12:
                    activity.reloadInBackground();
                    break;
                case 13:
                    activity.showError("定位失败");
                    break;
            }

        }
    }
}
