/*
 * ImageView that keeps a checked flag through Checkable, so state-list drawables can react to
 * state_checked. Changing the flag rebuilds the drawable state, which adds state_checked while
 * checked, and then redraws.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.ImageView;

public class CheckableImageView extends ImageView implements Checkable {

	private static final int[] CHECKED_STATE_SET = { android.R.attr.state_checked };

	public CheckableImageView(Context context) {
		super(context);
	}
	public CheckableImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private boolean checked = false;

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		// Only a real change rebuilds the drawable state.
		if (checked != this.checked) {
			this.checked = checked;
			refreshDrawableState();
		}
	}

	public void toggle() {
		setChecked(!checked);
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// Asks for one extra slot so mergeDrawableStates has room to add state_checked.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isChecked()) {
			mergeDrawableStates(drawableState, CHECKED_STATE_SET);
		}
		return drawableState;
	}

	@Override
	protected void drawableStateChanged() {
		super.drawableStateChanged();
		invalidate();
	}


}
