package com.elreza;

import android.view.View;

class BackClickListener implements View.OnClickListener {

    final AllSortActivity activity;

    BackClickListener(AllSortActivity allSortActivity) {
        activity = allSortActivity;

    }
    /**
     * Closes the sort screen without setting a result.
     */
    public void onClick(View v) {
        activity.finish();
    }
}
