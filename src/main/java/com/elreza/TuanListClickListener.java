/*
 * Single click handler shared by the list screen's header buttons, filter rows, retry text and
 * movie bar; it picks a branch by comparing the clicked view with the activity's fields. Most
 * branches first close an open selectPopView by hiding it and its mask and then rebinding the
 * filter views, so only one popup is ever shown. The four filter rows toggle: tapping the row
 * whose popup type is already open just closes it. Tapping another row closes the current popup
 * and opens that row's own options from paramResponse.
 */
package com.elreza;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;
import com.elreza.map2.ListMapActivity;
import com.elreza.selective.SearchActivity;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;

class TuanListClickListener implements View.OnClickListener {
    final TuanListActivity activity;

    TuanListClickListener(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 200 ms debounce on the shared lastRequestTime. GroupBuyItemClickListener uses the same
        // field with 1000 ms, so a button click blocks list taps for a second, and a list tap
        // blocks buttons for 200 ms.
        if (Math.abs(System.currentTimeMillis() - activity.lastRequestTime) > 200) {
            activity.lastRequestTime = System.currentTimeMillis();
        } else {
            return;
        }

        if (view == activity.backButton) {
            // Back first closes an open popup, meaning any popup that is not GONE. Only when none
            // is open does it build a back key-up event and route it through the activity's
            // onKeyDown.
            if (activity.selectPopView != null && activity.selectPopView.getVisibility() != View.GONE) {
                activity.selectPopView.setVisibility(View.GONE);
                activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
                activity.bindFilterViews(null, null, activity.clickListener, activity.loadingOverlay);
            } else {
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            }

        } else if (view == activity.headerBar) {
            // Tapping the header bar only closes a visible popup; it never opens anything.
            if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
                activity.selectPopView.setVisibility(View.GONE);
                activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
                activity.bindFilterViews(null, null, activity.clickListener, activity.loadingOverlay);
            }

        } else if (view == activity.refreshButton) {
            // Opens SearchActivity and records page view 213, unless a popup is open. In that case
            // the tap only closes the popup.
            if (activity.selectPopView != null && activity.selectPopView.getVisibility() != View.GONE) {
                activity.selectPopView.setVisibility(View.GONE);
                activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
                activity.bindFilterViews(null, null, activity.clickListener, activity.loadingOverlay);
            } else {
                Intent searchIntent = new Intent(activity, SearchActivity.class);
                activity.startActivity(searchIntent);
                AppUtils.recordPv(activity, "", 213);
            }

        } else if (view == activity.searchButton) {
            // Opens HistoryActivity with lo_int 363; no popup check is made here.
            Intent historyIntent = new Intent(activity, HistoryActivity.class);
            historyIntent.putExtra("lo_int", 363);
            activity.startActivity(historyIntent);

        } else if (view == activity.mapButton) {
            Intent mapIntent = new Intent(activity, ListMapActivity.class);
            mapIntent.putExtra("lo_int", 362);
            mapIntent.putExtra("id", activity.channelValue);
            // A centre is passed only when both cached coordinates are non-zero. If either value
            // is 0.0, the map gets just lo_int and the channel id.
            if (AppConfig.cachedDoubleA != 0.0 && AppConfig.cachedDoubleZ != 0.0) {
                mapIntent.putExtra("centerLon", AppConfig.cachedDoubleA);
                mapIntent.putExtra("centerLat", AppConfig.cachedDoubleZ);
            }
            activity.startActivity(mapIntent);

        } else if (view == activity.channelRow) {
            // 第一组参数
            if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
                activity.selectPopView.setVisibility(View.GONE);
                activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
                activity.bindFilterViews(null, null, activity.clickListener, activity.loadingOverlay);
                // The type is read after the popup is closed and is still kept. A second tap on
                // the same row therefore only closes the popup, while a different row falls
                // through and opens its own list.
                if (activity.selectPopView.type == 1) {
                    return;
                }
            }
            // channelRow pairs with districtText and the district list as popup type 1. In
            // TuanListMessageHandler case 4, a type 1 choice is stored in districtIndex and
            // subDistrictIndex.
            activity.setFilterText(activity.districtText, activity.districtText.getText().toString(), 0);
            activity.showSelectPop(activity.paramResponse.getDistricts(), 1, activity.handler, activity.loadingOverlay);

        } else if (view == activity.districtRow) {
            // 第二组参数
            if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
                activity.selectPopView.setVisibility(View.GONE);
                activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
                activity.bindFilterViews(null, null, activity.clickListener, activity.loadingOverlay);
                if (activity.selectPopView.type == 2) {
                    return;
                }
            }
            // districtRow pairs with channelText and the channel list as type 2. That choice lands
            // in channelIndex and subChannelIndex.
            activity.setFilterText(activity.channelText, activity.channelText.getText().toString(), 0);
            activity.showSelectPop(activity.paramResponse.getChannels(), 2, activity.handler, activity.loadingOverlay);

        } else if (view == activity.sortRow) {
            // 第三组参数
            if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
                activity.selectPopView.setVisibility(View.GONE);
                activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
                activity.bindFilterViews(null, null, activity.clickListener, activity.loadingOverlay);
                if (activity.selectPopView.type == 3) {
                    return;
                }
            }

            // The sort row opens type 3; only the chosen sub position is kept, as sortIndex.
            activity.setFilterText(activity.sortText, activity.sortText.getText().toString(), 0);
            activity.showSelectPop(activity.paramResponse.getSorts(), 3, activity.handler, activity.loadingOverlay);

        } else if (view == activity.labelRow) {
            if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
                activity.selectPopView.setVisibility(View.GONE);
                activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
                activity.bindFilterViews(null, null, activity.clickListener, activity.loadingOverlay);
                if (activity.selectPopView.type == 4) {
                    return;
                }
            }
            activity.setFilterText(activity.labelText, activity.labelText.getText().toString(), 0);
            // Label options depend on the current channel. channelIndex picks a Channel, and its
            // getChannelLabel value selects the ChannelLable entry. For example, a channel at
            // index 2 whose label value is 1 shows the labels of channelLabels entry 1.
            Channel selectedChannel = (Channel) activity.paramResponse.getChannels().get(activity.channelIndex);
            ChannelLable channelLabel = (ChannelLable) activity.paramResponse.getChannelLabels().get(selectedChannel.getChannelLabel());
            activity.showSelectPop(channelLabel.getLabels(), 4, activity.handler, activity.loadingOverlay);

        } else if (view == activity.retryText) {
            // Retry asks the activity for its loading state with true; case 5 and case 4 of the
            // message handler call it with false.
            activity.showLoadingState(true);

        } else if (view == activity.filterBar2) {
            // Opens MovieListActivity with lo "355", the same value MovieItemClickListener sends.
            Intent movieIntent = new Intent(activity, MovieListActivity.class);
            movieIntent.putExtra("lo", String.valueOf(355));
            activity.startActivity(movieIntent);

        }
    }
}
