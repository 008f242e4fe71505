/*
 * Click handler for the first thumbnail that opens the movie photos at that thumbnail's id.
 */
package com.elreza;

import android.view.View;

import com.elreza.entity.Thumimg;

import java.util.List;

class MovieDetailFirstThumbListener implements View.OnClickListener {
    final MovieDetail detail;
    final List thumbs;

    MovieDetailFirstThumbListener(MovieDetail detail, List thumbs) {
        this.detail = detail;
        this.thumbs = thumbs;
    }

    @Override
    public void onClick(View v) {
        // The list must hold at least one item, or get(0) throws.
        this.detail.openPhotos(((Thumimg) thumbs.get(0)).getId(), 1);
    }
}
