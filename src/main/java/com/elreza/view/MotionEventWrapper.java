/*
 * Gives touch code one API over a MotionEvent. create picks the multi-touch subclass and falls
 * back to this single-pointer form when that class fails verification; in this form pointer
 * queries accept only index 0 and report one pointer with id 0.
 */
package com.elreza.view;

import android.view.MotionEvent;

public class MotionEventWrapper {

    protected MotionEvent event;


    protected MotionEventWrapper(MotionEvent event) {
        this.event = event;
    }

    /**
     * A VerifyError from the subclass selects the base wrapper instead.
     */
    public static MotionEventWrapper create(MotionEvent event) {
        MotionEventWrapper mew;
        try {
            mew = new MultiTouchMotionEvent(event);
        } catch (VerifyError e) {
            mew = new MotionEventWrapper(event);
        }
        return mew;
    }

    public int getAction() {
        return event.getAction();
    }

    public float getX(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getX();
    }

    public float getY(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return getY();
    }

    public int getPointerCount() {
        return 1;
    }

    public int getPointerId(int pointerIndex) {
        checkPointerIndex(pointerIndex);
        return 0;
    }

    /**
     * Only indexes above zero throw; negative ones pass and read the single pointer.
     */
    private void checkPointerIndex(int pointerIndex) {
        if (pointerIndex > 0) {
            throw new IllegalArgumentException(
                    "Invalid pointer index for Donut/Cupcake");
        }
    }

	public float getX() {
		return event.getX();
	}

	public float getY() {
		return event.getY();
	}
}
