/*
 * Builds 300 ms vertical slide animations with accelerate-decelerate easing, sized from the view's
 * current height. setFillAfter keeps the view at its end offset once the animation stops.
 */
package com.elreza.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;

public class AnimationFactory {
	public static Animation createSlideDownAnimation(Context context, View view) {
		
		// Moves from one full view height above the view's place down to it. A view that is not
		// yet measured has height 0 and does not move.
		Animation slide = new TranslateAnimation(0.0f, 0.0f, -view.getHeight(), 0.0f);
		slide.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
		slide.setDuration(300);
		slide.setFillAfter(true);

		return slide;
	}

	public static Animation createSlideUpAnimation(Context context, View view) {

		// This is the reverse: the view ends one height above its place and stays there.
		Animation slide = new TranslateAnimation(0.0f, 0.0f, 0.0f, -view.getHeight());
		slide.setInterpolator(AnimationUtils.loadInterpolator(context, android.R.anim.accelerate_decelerate_interpolator));
		slide.setDuration(300);
		slide.setFillAfter(true);

		return slide;
	}
}
