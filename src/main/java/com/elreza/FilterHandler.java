/*
 * Main-thread handler for AllSortActivity that shows the category list after FilterLoader succeeds
 * and an empty-data state otherwise. Message 100001 builds a TcParamAdapter from the loaded
 * categories. Messages 100002 (ret other than '0' or a null response) and 100003 (an exception)
 * both show the header with the dataEmpty text and hide the list.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.adapter.TcParamAdapter;

class FilterHandler extends Handler {
    final AllSortActivity activity;

    FilterHandler(AllSortActivity allSortActivity) {
        activity = allSortActivity;
    }

    public void handleMessage(Message msg) {
        if (msg.what == 100001) {
            activity.headerLayout.setVisibility(View.GONE);
            activity.sortListView.setVisibility(View.VISIBLE);
            activity.tcParamList = activity.filterParamResponse.getCategories();
            // With a null category list, the list stays visible but gets no new adapter.
            if (activity.tcParamList != null) {
                activity.tcParamAdapter = new TcParamAdapter(activity.tcParamList, activity);
                activity.sortListView.setAdapter(activity.tcParamAdapter);
            }
        }
        if (msg.what == 100002) {
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.emptyText.setText(R.string.dataEmpty);
            activity.sortListView.setVisibility(View.GONE);
        }
        if (msg.what == 100003) {
            activity.headerLayout.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.GONE);
            activity.emptyText.setText(R.string.dataEmpty);
            activity.sortListView.setVisibility(View.GONE);
        }
        super.handleMessage(msg);
    }
}
