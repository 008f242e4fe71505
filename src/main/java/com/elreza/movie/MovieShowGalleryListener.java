/*
 * Gallery callback that ignores presses. When a banner item becomes selected, it scrolls the
 * activity's selection runner to the same position, so both widgets show the same index.
 */
package com.elreza.movie;

import android.view.View;
import android.view.ViewGroup;

/**
 * Keeps the banner gallery in sync with the scroller runner.
 */
class MovieShowGalleryListener implements ZoomGallery.OnItemActionListener {

    final MovieShowActivity activity;

    MovieShowGalleryListener(MovieShowActivity activity) {
        this.activity = activity;
    }

    /**
     * Presses need no action; only selection is mirrored.
     */
    @Override
    public void onItemPressed(ViewGroup parent, View view, int position) {
    }

    @Override
    public void onItemSelected(ViewGroup parent, View view, int position) {
        activity.selectRunner.scrollTo(position);
    }

}
