/*
 * Ad rotation timer: each message advances to the next ad. While adCount is above 1 and
 * autoScrollHandler exists, it posts another message through this handler 5000 ms later, so the
 * ads rotate every five seconds until the count drops.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;

class TuanListRefreshHandler extends Handler {
    final TuanListActivity activity;

    TuanListRefreshHandler(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.showNextAd();
        if (activity.adCount > 1 && activity.autoScrollHandler != null) {
            try {
                Message scrollMessage = activity.autoScrollHandler.obtainMessage(0);
                sendMessageDelayed(scrollMessage, 5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        super.handleMessage(msg);
    }
}
