/*
 * Touch listener that watches horizontal drag distance. Once a gesture moves sideways by at least
 * the activity's touchSlop, it stops the parent from intercepting the rest of that gesture.
 */
package com.elreza.movie;

import android.view.MotionEvent;
import android.view.View;

/**
 * Adjusts parent scroll interception when dragging.
 */
class MovieShowTouchListener implements View.OnTouchListener {

    final MovieShowActivity activity;

    /**
     * moved is true once this gesture has passed the slop; downX is the x where it started.
     */
    boolean moved;
    int downX;

    MovieShowTouchListener(MovieShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        if (action == MotionEvent.ACTION_DOWN) {
            moved = false;
            downX = (int) event.getX();
        } else if (action == MotionEvent.ACTION_MOVE) {
            int x = (int) event.getX();
            // Only horizontal travel counts. With a touchSlop of 8 and a down at x 100, a move to
            // 107 changes nothing, while a move to 108 sets the flag and disallows intercepting.
            // Returning false lets the view handle the event too.
            if (!moved && Math.abs(x - downX) >= activity.touchSlop) {
                moved = true;
                v.getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return false;
    }

}
