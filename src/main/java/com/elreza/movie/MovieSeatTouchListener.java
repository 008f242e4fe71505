package com.elreza.movie;

import android.view.MotionEvent;
import android.view.View;

/**
 * Stops the parent from intercepting touches once a gesture starts on this view.
 */
class MovieSeatTouchListener implements View.OnTouchListener {

    final MovieSeatActivity activity;

    MovieSeatTouchListener(MovieSeatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            // Asks the parent not to take over this gesture, so drags stay on the seat map.
            // Returning false leaves the event to the view.
            v.getParent().requestDisallowInterceptTouchEvent(true);
        }
        return false;
    }

}
