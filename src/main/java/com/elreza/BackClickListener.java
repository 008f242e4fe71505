/*
 * Click handler that closes the Activity given to its constructor by calling finish on it.
 */
package com.elreza;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final android.app.Activity activity;

    BackClickListener(android.app.Activity allSortActivity) {
        activity = allSortActivity;

    }
    public void onClick(View v) {
        activity.finish();
    }
}
