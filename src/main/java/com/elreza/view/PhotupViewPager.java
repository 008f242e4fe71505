/*
 * ViewPager that catches any Exception thrown by the standard touch interception or touch
 * handling. It then reports the event as not handled by returning false, so the exception never
 * propagates out of the pager.
 */
package com.elreza.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class PhotupViewPager extends ViewPager {

    public PhotupViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean value = false;

        try {
            value = super.onInterceptTouchEvent(event);
        } catch (Exception e) {
        }

        return value;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean value = false;

        try {
            value = super.onTouchEvent(event);
        } catch (Exception e) {
        }

        return value;
    }
}
