package com.elreza.code;

import android.content.Context;
import android.view.animation.Interpolator;

/**
 * A scroll whose position is computed for a given time into it, so that a repeating animation
 * (the scan line) can ask for any phase.
 */
final class FlingScroller {

	private final Interpolator interpolator;

	private int startX;
	private int startY;
	private int dx;
	private int dy;
	private int duration;

	private int currX;
	private int currY;

	FlingScroller(Context context, Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	void startScroll(int startX, int startY, int dx, int dy, int duration) {
		this.startX = startX;
		this.startY = startY;
		this.dx = dx;
		this.dy = dy;
		this.duration = duration;
		currX = startX;
		currY = startY;
	}

	/**
	 * Moves the position to the given time (ms) since the start of the scroll.
	 */
	void computeScrollAt(int passed) {
		if (duration <= 0 || passed >= duration) {
			currX = startX + dx;
			currY = startY + dy;
			return;
		}
		float t = passed <= 0 ? 0f : (float)passed / duration;
		float f = interpolator != null ? interpolator.getInterpolation(t) : t;
		currX = startX + Math.round(f * dx);
		currY = startY + Math.round(f * dy);
	}

	int getCurrY() {
		return currY;
	}

}
