/*
 * Tracks a two-finger pinch from raw touch events and reports it to a listener. A second finger
 * going down records the start points and asks onScaleBegin whether to track; each later move with
 * exactly two pointers refreshes the current points and calls onScale; losing the pair calls
 * onScaleEnd. The start and current point pairs give two distances whose ratio is the scale
 * factor. State lives in fields between calls, so one gesture's events must arrive in order
 * through onTouchEvent.
 */
package com.elreza.movie;

import android.util.FloatMath;
import android.view.MotionEvent;

/**
 * Detects two-finger pinch gestures.
 */
public class ScaleDetector {

    public interface ScaleDetectorListener {
        boolean onScale(ScaleDetector detector);

        boolean onScaleBegin(ScaleDetector detector);

        void onScaleEnd(ScaleDetector detector);
    }

    /**
     * Pointer ids of the pair, not indices; both are -1 after reset.
     */
    int pointerId0;
    int pointerId1;

    /**
     * Screen coordinates. The prev points are the baseline of the scale factor and are replaced by
     * cur only when onScale returns true.
     */
    float prevX1, prevY1, prevX2, prevY2;
    float curX1, curY1, curX2, curY2;

    /**
     * Set from onScaleBegin's answer; move events are ignored while it is false.
     */
    boolean tracking;
    ScaleDetectorListener listener;

    public void setListener(ScaleDetectorListener listener) {
        this.listener = listener;
    }

    private void reset() {
        tracking = false;
        pointerId0 = -1;
        pointerId1 = -1;
    }

    public float getStartDistance() {
        float dx = prevX1 - prevX2;
        float dy = prevY1 - prevY2;
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    public float getCurrentDistance() {
        float dx = curX1 - curX2;
        float dy = curY1 - curY2;
        return FloatMath.sqrt(dx * dx + dy * dy);
    }

    /**
     * Ratio of current to baseline distance: fingers 100 px apart at the baseline and 150 px now
     * give 1.5. The baseline advances only when onScale accepts, so after a false return the
     * factor is measured against the last accepted span. If the start points coincide, the float
     * division returns infinity or NaN rather than throwing.
     */
    public float getScaleFactor() {
        return (getCurrentDistance() / getStartDistance());
    }

    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // A first finger down or the last finger up clears tracking without calling
                // onScaleEnd.
                reset();
                break;

            case MotionEvent.ACTION_UP:
                reset();
                break;

            case MotionEvent.ACTION_POINTER_DOWN: {
                // Any pointer-down that does not leave exactly two fingers, such as a third
                // finger, ends tracking and notifies the listener.
                if (event.getPointerCount() != 2) {
                    reset();
                    if (listener != null)
                        listener.onScaleEnd(this);
                    break;
                }
                pointerId0 = event.getPointerId(0);
                pointerId1 = event.getPointerId(1);

                if (pointerId0 == pointerId1) {
                    reset();
                    break;
                }

                // getX and getRawX without an index refer to pointer index 0, so their difference
                // is the view's offset on screen. Adding it to pointer 1's view coordinate puts
                // both start points in screen space.
                final float offsetX = event.getRawX() - event.getX();
                final float offsetY = event.getRawY() - event.getY();

                prevX1 = event.getRawX();
                prevY1 = event.getRawY();

                prevX2 = offsetX + event.getX(1);
                prevY2 = offsetY + event.getY(1);
                if (listener != null) {
                    tracking = listener.onScaleBegin(this);
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:

                // The count still includes the lifting finger, so this fires when a pair becomes
                // one. Tracking is not cleared here, but later moves with one pointer fail the
                // count test.
                if (event.getPointerCount() == 2) {
                    if (listener != null) {
                        listener.onScaleEnd(this);
                    }
                }
                break;

            case MotionEvent.ACTION_MOVE:
                int pointerCount = event.getPointerCount();
                if (tracking && pointerCount == 2) {
                    int index0 = event.findPointerIndex(pointerId0);
                    int index1 = event.findPointerIndex(pointerId1);

                    // If either id can no longer be found, the pair is broken, so tracking stops
                    // and onScaleEnd is called.
                    if (index0 >= 0 && index0 < pointerCount && index1 >= 0
                            && index1 < pointerCount && index0 != index1) {
                        final float offsetX = event.getRawX() - event.getX();
                        final float offsetY = event.getRawY() - event.getY();

                        curX1 = event.getX(index0) + offsetX;
                        curY1 = event.getY(index0) + offsetY;
                        curX2 = event.getX(index1) + offsetX;
                        curY2 = event.getY(index1) + offsetY;

                        // Without a listener the baseline never advances.
                        if (listener != null && listener.onScale(this)) {
                            prevX1 = curX1;
                            prevY1 = curY1;
                            prevX2 = curX2;
                            prevY2 = curY2;
                        }
                    } else {
                        reset();
                        if (listener != null) {
                            listener.onScaleEnd(this);
                        }
                    }
                }
                break;

            // A cancel always resets and notifies the listener, even if no pinch had begun.
            case MotionEvent.ACTION_CANCEL:
                reset();

                if (listener != null) {
                    listener.onScaleEnd(this);
                }
                break;
        }

        // result is never changed, so every event is reported as consumed.
        return result;
    }

}
