/*
 * Multi-touch form of the wrapper: coordinates, pointer count and pointer ids come straight from
 * the MotionEvent, so every pointer index the event holds is accepted.
 */
package com.elreza.view;

import android.view.MotionEvent;

public class MultiTouchMotionEvent extends MotionEventWrapper {

    protected MultiTouchMotionEvent(MotionEvent event) {
        super(event);
    }

    @Override
    public float getX(int pointerIndex) {
        return event.getX(pointerIndex);
    }

    @Override
    public float getY(int pointerIndex) {
        return event.getY(pointerIndex);
    }

    @Override
    public int getPointerCount() {
        return event.getPointerCount();
    }

    @Override
    public int getPointerId(int pointerIndex) {
        return event.getPointerId(pointerIndex);
    }


}
