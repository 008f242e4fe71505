/*
 * Click handler that opens the vendor map through the show activity; it passes nothing and reads
 * no state.
 */
package com.elreza.movie;

import android.view.View;

/**
 * Opens the vendor map.
 */
class MovieShowRefreshListener implements View.OnClickListener {

    final MovieShowActivity activity;

    MovieShowRefreshListener(MovieShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openVendorMap();
    }

}
