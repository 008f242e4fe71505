/*
 * Handles favorite-request results. Each known code hides loadingBar and shows favoriteIcon again.
 * The toast depends on the result code and on whether FavoriteChecker now lists shopId.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import api.FavoriteChecker;

class VendorStatusHandler extends Handler {
    final VendorDetailActivity activity;

    VendorStatusHandler(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        if (Thread.currentThread().isInterrupted()) {
            return;
        } else {
            switch (msg.what) {
                case 400001:
                    // On success the state is read back from FavoriteChecker rather than assumed.
                    // The view and toast follow it: favorited gives R.string.bm, otherwise
                    // R.string.au.
                    if (FavoriteChecker.isFavorite(activity.shopId)) {
                        activity.updateFavoriteView(true);
                        activity.showToast(activity.getString(R.string.bm));
                    } else {
                        activity.updateFavoriteView(false);
                        activity.showToast(activity.getString(R.string.au));
                    }
                    activity.loadingBar.setVisibility(View.INVISIBLE);
                    activity.favoriteIcon.setVisibility(View.VISIBLE);
                    break;
                // A non-zero ret only shows a toast, R.string.av if FavoriteChecker lists shopId
                // or R.string.bl if not. The favorite view is left as it was.
                case 400002:
                    if (FavoriteChecker.isFavorite(activity.shopId)) {
                        activity.showToast(activity.getString(R.string.av));
                    } else {
                        activity.showToast(activity.getString(R.string.bl));
                    }
                    activity.loadingBar.setVisibility(View.INVISIBLE);
                    activity.favoriteIcon.setVisibility(View.VISIBLE);
                    break;
                // An exception shows the message R.string.w, after the same icon and loading-bar
                // reset.
                case 400003:
                    activity.loadingBar.setVisibility(View.INVISIBLE);
                    activity.favoriteIcon.setVisibility(View.VISIBLE);
                    activity.showToast(activity.getString(R.string.w));
                    break;
                default:
                    break;
            }

            // Every code that passes the interrupt check, including unknown ones, also reaches the
            // base Handler.
            super.handleMessage(msg);
        }
    }
}
