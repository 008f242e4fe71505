/*
 * Click handler for the third thumbnail that opens the movie photos at that thumbnail's id.
 */
package com.elreza;

import android.view.View;

import com.elreza.entity.Thumimg;

import java.util.List;

class MovieDetailThirdThumbListener implements View.OnClickListener {
    final MovieDetail detail;
    final List thumbs;

    MovieDetailThirdThumbListener(MovieDetail detail, List thumbs) {
        this.detail = detail;
        this.thumbs = thumbs;
    }

    @Override
    public void onClick(View v) {
        // The list must hold at least three items, or get(2) throws.
        this.detail.openPhotos(((Thumimg) thumbs.get(2)).getId(), 1);
    }
}
