package com.elreza;

import android.view.View;
import android.view.animation.Animation;

/**
 * 报错页地址输入区动画：收起后隐藏
 */
class AddressPanelHideListener implements Animation.AnimationListener {
	final VendorInfoErroActivity activity;

	AddressPanelHideListener(VendorInfoErroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.addressPanel.setVisibility(View.GONE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
