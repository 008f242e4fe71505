/*
 * TextView whose one addition builds a ColorStateList for pressed, focused and default text
 * colors.
 */
package com.elreza.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class CreditTextView extends TextView {

	public CreditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public CreditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CreditTextView(Context context) {
		super(context);
	}

	/**
	 * color must give three colors in this order: pressed and enabled, focused, default; the empty
	 * state set comes last and matches any state, so it acts as the fallback.
	 */
	public ColorStateList createTextColor(int[] color) {
		int[][] states = new int[][] {
		        View.PRESSED_ENABLED_STATE_SET, // pressed
		        View.FOCUSED_STATE_SET, // focused
		        View.EMPTY_STATE_SET // default
		};
		return new ColorStateList(states, color);
	}

}
