/*
 * Reloads the captcha image from the activity's captchaUrl when the refresh control is clicked.
 */
package com.elreza;

import android.view.View;

class CaptchaRefreshClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	CaptchaRefreshClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Clears the old bitmap first so the previous captcha is not shown while the new one
		// loads.
		activity.captchaView.setImageBitmap(null);
		activity.captchaView.loadImage(activity.captchaUrl);
	}

}
