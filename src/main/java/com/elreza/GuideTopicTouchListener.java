package com.elreza;

import android.view.MotionEvent;
import android.view.View;

/**
 * 手指按在专题图上时停止自动翻页, 抬起后重新开始
 */
class GuideTopicTouchListener implements View.OnTouchListener {
	private final NewGuideActivity activity;

	GuideTopicTouchListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			activity.stopAutoScroll();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			activity.startAutoScroll();
			break;
		}
		return false;
	}
}
