package com.elreza.more;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * 点击后打开指定的界面
 */
class OpenActivityClickListener implements View.OnClickListener {
	final Activity activity;
	final Class target;

	OpenActivityClickListener(Activity activity, Class target) {
		this.activity = activity;
		this.target = target;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, target));
	}
}
