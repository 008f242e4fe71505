/*
 * Gallery that turns each fling into a single directional key press, so a fling moves one item
 * whatever its velocity, and the fling is always consumed.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Gallery;

public class SlideOnePageGallery extends Gallery {
	public SlideOnePageGallery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public SlideOnePageGallery(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlideOnePageGallery(Context context) {
		super(context);
	}

	private boolean isRightward(MotionEvent e1, MotionEvent e2) {
		return e2.getX() > e1.getX() ? true: false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		// A rightward drag presses left, showing the previous item; equal x presses right.
		onKeyDown(isRightward(e1, e2) ? KeyEvent.KEYCODE_DPAD_LEFT : KeyEvent.KEYCODE_DPAD_RIGHT, null);
		return true;
	}
}
