/*
 * Item click handler for the group-buy list: it opens the tapped GroupBuyDetail through
 * onGroupBuyClicked and records a page view.
 */
package com.elreza;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppUtils;

class GroupBuyItemClickListener implements AdapterView.OnItemClickListener {
    final TuanListActivity activity;

    GroupBuyItemClickListener(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (activity.noFilterSelected) {
            return;
        }

        // Debounce: taps within 1000 ms of lastRequestTime are dropped. TuanListClickListener
        // writes the same field, so a recent button click also blocks list taps.
        if (Math.abs(System.currentTimeMillis() - activity.lastRequestTime) > 1000) {
            activity.lastRequestTime = System.currentTimeMillis();
        } else {
            return;
        }

        if (!activity.tuanListView.itemClickEnabled) {
            return;
        }

        int headerCount = activity.tuanListView.getHeaderViewsCount();
        // Skips the header rows and the last row. For example, with 1 header and a count of 12,
        // positions 1 to 10 map to listItems 0 to 9.
        if (position >= headerCount && position < activity.tuanListView.getCount() - 1) {
            GroupBuyDetail selectedBuy = (GroupBuyDetail) activity.listItems.get(position - headerCount);
            activity.onGroupBuyClicked(selectedBuy, null, false, position - headerCount);
            if (!activity.fromActivity) {
                // The stat key is channel_index_sort, for example "5_3_0". It is not recorded for
                // activity lists.
                String statValue = activity.channelValue + "_" + (position - headerCount) + "_" + activity.sortValue;
                AppUtils.recordPv(activity, statValue, 240);
            }
        }
    }
}
