package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 内含多行输入框的ScrollView: 触摸落在正在滚动的输入框上时交给输入框自己滚动.
 */
public class MyScrollForEditText extends ScrollView {

	public MyScrollForEditText(Context context) {
		super(context);
	}

	public MyScrollForEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		View focused = findFocus();
		if (focused instanceof android.widget.EditText && focused.canScrollVertically(1)
				|| focused instanceof android.widget.EditText && focused.canScrollVertically(-1)) {
			int[] location = new int[2];
			focused.getLocationOnScreen(location);
			float x = event.getRawX();
			float y = event.getRawY();
			if (x >= location[0] && x <= location[0] + focused.getWidth() && y >= location[1]
					&& y <= location[1] + focused.getHeight()) {
				return false;
			}
		}
		return super.onInterceptTouchEvent(event);
	}
}
