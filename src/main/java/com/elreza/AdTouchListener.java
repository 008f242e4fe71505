package com.elreza;

import android.view.MotionEvent;
import android.view.View;

/**
 * Home页的触摸监听类，触摸时暂停自动滚动，抬起或取消时恢复
 */
class AdTouchListener implements View.OnTouchListener {
    final HomeActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    AdTouchListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
	// Any action other than up or cancel, including down and move, pauses auto scroll and stops
	// the scroll view from intercepting.
	switch (event.getAction()) {
	case MotionEvent.ACTION_UP:
	case MotionEvent.ACTION_CANCEL: {
	    activity.scrollView.requestDisallowInterceptTouchEvent(false);
	    activity.startAutoScroll();
	    break;
	}
	default:
	    activity.stopAutoScroll();
	    activity.scrollView.requestDisallowInterceptTouchEvent(true);
	    break;
	}
	// Returning false leaves the event to the view's own handling.
	return false;
    }
}
