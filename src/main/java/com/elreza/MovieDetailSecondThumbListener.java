/*
 * Click handler for the second thumbnail that opens the movie photos at that thumbnail's id.
 */
package com.elreza;

import android.view.View;

import com.elreza.entity.Thumimg;

import java.util.List;

class MovieDetailSecondThumbListener implements View.OnClickListener {
    final MovieDetail detail;
    final List thumbs;

    MovieDetailSecondThumbListener(MovieDetail detail, List thumbs) {
        this.detail = detail;
        this.thumbs = thumbs;
    }

    @Override
    public void onClick(View v) {
        // The list must hold at least two items, or get(1) throws.
        this.detail.openPhotos(((Thumimg) thumbs.get(1)).getId(), 1);
    }
}
