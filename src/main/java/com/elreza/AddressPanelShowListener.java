package com.elreza;

import android.view.View;
import android.view.animation.Animation;

/**
 * 报错页地址输入区动画：展开前显示
 */
class AddressPanelShowListener implements Animation.AnimationListener {
	final VendorInfoErroActivity activity;

	AddressPanelShowListener(VendorInfoErroActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		activity.addressPanel.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationEnd(Animation animation) {
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
