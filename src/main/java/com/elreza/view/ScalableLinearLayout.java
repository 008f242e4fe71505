/*
 * Makes a LinearLayout shrink to 90% about its centre when pressed and grow back on release,
 * delivering the click only after the release animation ends. onTouchEvent drives a bit-flag state
 * machine: ACTION_DOWN starts the press, and UP, CANCEL or a move beyond the touch slop ends it.
 * If the press animation is still running, onAnimationEnd starts the release later; when the
 * release ends, the stored listener fires (UP only) and the state returns to active. Adapter view,
 * item listener and position are only stored for callers to read back.
 */
package com.elreza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AdapterView;
import android.widget.LinearLayout;

public class ScalableLinearLayout extends LinearLayout implements Animation.AnimationListener {
	private AnimationSet pressAnimation;
	private AnimationSet releaseAnimation;
	private View.OnClickListener clickListener;
	private AdapterView.OnItemClickListener itemClickListener;
	private AdapterView<?> adapterView;
	private int position;
	/**
	 * True only when the press ended with ACTION_UP; read when the release animation ends.
	 */
	private boolean pendingClick;
	/**
	 * Bit set of the FLAG_ constants; FLAG_ACTIVE alone means idle and ready for a new press.
	 */
	private int stateFlags;
	private int touchSlop;

	private static final int FLAG_ACTIVE = 1;
	private static final int FLAG_PRESS_STARTED = 1 << 1;
	private static final int FLAG_PRESS_DONE = 1 << 2;
	private static final int FLAG_RELEASE_STARTED = 1 << 3;
	private static final int FLAG_RELEASE_DONE = 1 << 4;
	private static final int FLAG_CANCELLED = 1 << 5;

	public ScalableLinearLayout(Context context) {
		super(context);
		init(context, null);
	}

	public ScalableLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		// Being clickable makes super.onTouchEvent return true, which the touch handling below
		// requires before it acts.
		super.setClickable(true);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		pressAnimation = new AnimationSet(true);
		ScaleAnimation pressAnimation1 = new ScaleAnimation(1, 0.9f, 1, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		pressAnimation1.setDuration(200);
		pressAnimation1.setStartOffset(0);
		pressAnimation1.setRepeatCount(0);
		pressAnimation.addAnimation(pressAnimation1);
		// Fill-after holds the view at 90% once the press finishes, until the release animation
		// takes over.
		pressAnimation.setFillAfter(true);
		pressAnimation.setAnimationListener(this);

		releaseAnimation = new AnimationSet(true);
		ScaleAnimation releaseAnimation1 = new ScaleAnimation(0.9f, 1, 0.9f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		releaseAnimation1.setDuration(200);
		releaseAnimation1.setStartOffset(0);
		releaseAnimation1.setRepeatCount(0);
		releaseAnimation.addAnimation(releaseAnimation1);
		releaseAnimation.setFillAfter(true);
		releaseAnimation.setAnimationListener(this);

		stateFlags = FLAG_ACTIVE;
	}

	public void setItemInfo(AdapterView<?> adapterView, AdapterView.OnItemClickListener itemClickListener, int position) {
		this.adapterView = adapterView;
		this.itemClickListener = itemClickListener;
		this.position = position;
	}

	public AdapterView<?> getAdapterView() {
		return adapterView;
	}

	public AdapterView.OnItemClickListener getOnItemClickListener() {
		return itemClickListener;
	}

	public int getPosition() {
		return position;
	}

	private void startPressAnimation() {
		// A new ACTION_DOWN is ignored until the previous release has ended, since only that
		// restores FLAG_ACTIVE.
		if ((stateFlags & FLAG_ACTIVE) == FLAG_ACTIVE) {
			stateFlags = stateFlags & ~FLAG_ACTIVE;
			stateFlags = stateFlags | FLAG_PRESS_STARTED;
			startAnimation(pressAnimation);
		}
	}

	private void onPressEnd(boolean pendingClick) {
		// A press ends only once: after a move beyond the slop has begun the release, a later UP
		// or CANCEL finds a release flag set and does nothing, so no click follows.
		if ((stateFlags & FLAG_PRESS_STARTED) == FLAG_PRESS_STARTED
				&& (stateFlags & FLAG_RELEASE_DONE) != FLAG_RELEASE_DONE
				&& (stateFlags & FLAG_RELEASE_STARTED) != FLAG_RELEASE_STARTED) {
			this.pendingClick = pendingClick;
			// With the press finished the release starts at once; FLAG_RELEASE_DONE marks it begun
			// so this block cannot run again.
			if ((stateFlags & FLAG_PRESS_DONE) == FLAG_PRESS_DONE) {
				stateFlags |= FLAG_RELEASE_DONE;
				startAnimation(releaseAnimation);
			} else {
				// release animation starts once the press animation has ended
				stateFlags |= FLAG_RELEASE_STARTED;
			}
		}
	}

	@Override
	public void onAnimationStart(Animation animation) {
		if (pressAnimation == animation) {
		}
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (pressAnimation == animation) {
			stateFlags |= FLAG_PRESS_DONE;
			if ((stateFlags & FLAG_RELEASE_STARTED) == FLAG_RELEASE_STARTED) {
				stateFlags = stateFlags & ~FLAG_RELEASE_STARTED;
				stateFlags |= FLAG_RELEASE_DONE;
				startAnimation(releaseAnimation);
			}
		} else {
			stateFlags |= FLAG_CANCELLED;
			// pendingClick is cleared before the call, so the listener fires at most once per
			// press.
			if (pendingClick) {
				pendingClick = false;
				if (clickListener != null) {
					clickListener.onClick(this);
				}
			}
			// Assigning FLAG_ACTIVE alone clears every other flag for the next ACTION_DOWN.
			stateFlags = FLAG_ACTIVE;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// Kept here instead of being passed to the superclass, so the listener is called from
		// onAnimationEnd rather than by standard click handling.
		this.clickListener = listener;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = super.onTouchEvent(event);
		if (result) {
			final int x = (int) event.getX();
			final int y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startPressAnimation();
				break;
			case MotionEvent.ACTION_MOVE:
				// Outside means beyond the view plus the slop: with slop 16 and width 100, x below
				// -16 or at 116 or more ends the press without a click.
				if (x < 0 - touchSlop || x >= getWidth() + touchSlop || y < 0 - touchSlop
						|| y >= getHeight() + touchSlop) {
					onPressEnd(false);
				}
				break;
			case MotionEvent.ACTION_CANCEL:
				onPressEnd(false);
				break;
			case MotionEvent.ACTION_UP:
				onPressEnd(true);
				break;
			}
		}
		return result;
	}
}
