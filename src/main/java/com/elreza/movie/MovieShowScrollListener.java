/*
 * Pull-to-refresh callback from the custom scroll view that posts message 0 to the activity's
 * refresh handler, leaving the reload itself to that handler.
 */
package com.elreza.movie;

import com.elreza.view.MyScroll;

/**
 * Pull-to-refresh trigger.
 */
class MovieShowScrollListener implements MyScroll.ScrollListener {

    final MovieShowActivity activity;

    MovieShowScrollListener(MovieShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.refreshHandler.sendEmptyMessage(0);
    }

}
