package com.elreza;

import android.view.View;
import android.view.animation.Animation;

/**
 * 报错页电话输入区动画：展开前显示
 */
class PhonePanelShowListener implements Animation.AnimationListener {
	final VendorInfoErroActivity activity;

	PhonePanelShowListener(VendorInfoErroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.phonePanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
