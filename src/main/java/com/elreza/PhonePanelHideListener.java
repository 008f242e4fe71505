package com.elreza;

import android.view.View;
import android.view.animation.Animation;

/**
 * 报错页电话输入区动画：收起后隐藏
 */
class PhonePanelHideListener implements Animation.AnimationListener {
	final VendorInfoErroActivity activity;

	PhonePanelHideListener(VendorInfoErroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.phonePanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
