/*
 * Connects the seat map to the activity. Every change posts message 0 to the seat handler, and a
 * request with doScale set is refused once four cells are already reported, with the seat limit
 * tip shown instead.
 */
package com.elreza.movie;

import android.view.View;

/**
 * Reacts to seat map changes and limits how many seats can be selected.
 */
class MovieSeatTransformListener implements TransformView.ChangeListener {

    final MovieSeatActivity activity;

    MovieSeatTransformListener(MovieSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(View v) {
        activity.seatHandler.sendEmptyMessage(0);
    }

    @Override
    public boolean allowChange(boolean doScale) {
        if (doScale) {
            // With three cells the request passes; with four or more it is refused, and the tip
            // dialog is shown without finishing the activity.
            if (activity.seatMap.getCells().size() >= 4) {
                activity.showMessageDialog(
                        activity.getString(com.elreza.R.string.seat_limit_tip),
                        false);
                return false;
            }
            return true;
        }
        return true;
    }

}
