/*
 * Passes touches to the activity's gesture detector only while the last page is shown; otherwise
 * returns false so the view's own handling goes on.
 */
package com.elreza;

import android.view.MotionEvent;
import android.view.View;

class NavigationTouchListener implements View.OnTouchListener {
    final NavigationActivity activity;

    NavigationTouchListener(NavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return this.activity.onLastPage ? this.activity.gestureDetector.onTouchEvent(event) : false;
    }
}
