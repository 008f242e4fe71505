/*
 * Dispatches clicks on the cinema list screen's back button, retry view and three filter rows. A
 * click that comes within 200 ms of the last accepted one is dropped, using the activity's
 * lastRequestTime. The filter rows share a single selectPopView. Clicking the row whose popup is
 * already open only closes it. Clicking another row closes the open popup and shows that row's
 * options, and the chosen option comes back through the activity's handler.
 */
package com.elreza;

import android.view.KeyEvent;
import android.view.View;

class CinemaListClickListener implements View.OnClickListener {
    final CinemaListActivity activity;
    CinemaListClickListener(CinemaListActivity cinemaListActivity) {
        activity = cinemaListActivity;
    }
    public void onClick(View v) {
        // Math.abs also lets a click through when the clock has moved backwards by more than 200
        // ms. The timestamp is updated only for accepted clicks.
        if (Math.abs(System.currentTimeMillis() - activity.lastRequestTime) > 200) {
            activity.lastRequestTime = System.currentTimeMillis();
            if (v == activity.backButton) {
                // Back goes through onKeyDown with a synthetic BACK event, so the screen's own
                // back handling applies.
                activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
                        KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
            } else if (v == activity.retryView) {
                // Retry is ignored while a request is in flight. Otherwise the filters are rebound
                // and locating is shown again.
                if (!activity.requesting) {
                    activity.bindFilterViews(null, null, activity.clickListener,
                            activity.hintLayout);
                    activity.showLocating(true);
                }
            } else if (v == activity.channelRow) {
                // channelRow opens the district list as popup type 1. If the type-1 popup was
                // already open, this click only closes it.
                if (activity.selectPopView != null
                        && activity.selectPopView.getVisibility() == View.VISIBLE) {
                    activity.selectPopView.setVisibility(View.GONE);
                    activity.bindFilterViews(null, null, activity.clickListener,
                            activity.hintLayout);
                    if (activity.selectPopView.type == 1) {
                        return;
                    }
                }
                // Rewrites the district label with its own current text, passing 0, before the
                // district options are shown.
                activity.setFilterText(activity.districtText, activity.districtText
                        .getText().toString(), 0);
                activity.showSelectPop(activity.paramResponse.getDistricts(),
                        1, activity.handler,
                        activity.hintLayout);
            } else if (v == activity.districtRow) {
                // districtRow mirrors the branch above, using popup type 2 and the channel list.
                if (activity.selectPopView != null
                        && activity.selectPopView.getVisibility() == View.VISIBLE) {
                    activity.selectPopView.setVisibility(View.GONE);
                    activity.bindFilterViews(null, null, activity.clickListener,
                            activity.hintLayout);
                    if (activity.selectPopView.type == 2) {
                        return;
                    }
                }
                activity.setFilterText(activity.channelText, activity.channelText
                        .getText().toString(), 0);
                activity.showSelectPop(activity.paramResponse.getChannels(),
                        2, activity.handler,
                        activity.hintLayout);
            } else if (v == activity.sortRow) {
                // sortRow does the same with popup type 3 and the sort options.
                if (activity.selectPopView != null
                        && activity.selectPopView.getVisibility() == View.VISIBLE) {
                    activity.selectPopView.setVisibility(View.GONE);
                    activity.bindFilterViews(null, null, activity.clickListener,
                            activity.hintLayout);
                    if (activity.selectPopView.type == 3) {
                        return;
                    }
                }
                activity.setFilterText(activity.sortText, activity.sortText.getText()
                        .toString(), 0);
                activity.showSelectPop(activity.paramResponse.getSorts(),
                        3, activity.handler,
                        activity.hintLayout);
            }
        }
    }
}
