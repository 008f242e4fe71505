/*
 * Applies a finished lottery-list load to the screen when message 0 arrives; all other what values
 * are ignored. When the data has an "err" text, that text is shown in emptyView, but only if
 * emptyText is empty and loading is false. Otherwise the pending items are moved into results. The
 * list footer is then set from emptyText, the adapter is refreshed, a pending pull refresh is
 * ended, and the loading dialog is dismissed.
 */
package com.elreza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

/*
 * 抽奖handler
 */
class LotteryHandler extends Handler {
    final LotteryListActivity activity;
    
    LotteryHandler(LotteryListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        Bundle data = message.getData();
        // getData() creates an empty bundle when none was set, so a message without "err" gives
        // null, which TextUtils.isEmpty counts as empty.
        String error = data.getString("err");
        switch (message.what) {
        default:
            return;
        case 0:
            // The footer starts hidden for every message 0 and is shown again only for an error or
            // an empty result.
            activity.footer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(error)) {
                if (TextUtils.isEmpty(activity.emptyText)
                        && !activity.loading) {
                    activity.footer.setVisibility(View.VISIBLE);
                    activity.emptyView.setText(error);

                }
            } else {
                if (!activity.loading) {
                    // With loading false the new batch replaces results; with loading true it is
                    // appended. For example, 10 results plus 10 items give 20 when loading is true
                    // and 10 when it is false.
                    activity.results.clear();
                }
                if (activity.items != null) {
                    activity.results.addAll(activity.items);
                    // The batch is cleared after copying, so the next message cannot add the same
                    // items twice.
                    activity.items.clear();
                }
                if (activity.results.size() == 0) {
                    activity.footer.setVisibility(View.VISIBLE);
                    activity.emptyView.setText("没有找到抽奖单哦\n去继续购物吧");
                }

            }

            if (TextUtils.isEmpty(activity.emptyText)) {
                activity.listView.setFooterVisibility(View.GONE);
            } else {
                activity.listView.setFooterVisibility(View.VISIBLE);
            }
            activity.adapter.notifyDataSetChanged();
            if (activity.listView.state == 2) {
                activity.listView.onRefreshComplete();
            }

            // loadingDialog may not exist, so it is dismissed only when set.
            if (activity.loadingDialog != null) {
                activity.loadingDialog.dismiss();
            }
        }
    }
}
