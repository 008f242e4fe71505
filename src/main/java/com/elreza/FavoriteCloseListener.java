/*
 * Closes the owning FavoriteActivity on click by calling finish on it.
 */
package com.elreza;

import android.view.View;

class FavoriteCloseListener implements View.OnClickListener {

    final FavoriteActivity activity;

    FavoriteCloseListener(FavoriteActivity param) {
        activity = param;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
