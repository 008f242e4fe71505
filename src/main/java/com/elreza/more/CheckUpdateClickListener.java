package com.elreza.more;

import android.view.View;

/**
 * 检测更新
 */
class CheckUpdateClickListener implements View.OnClickListener {
	final MoreActivity activity;

	CheckUpdateClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.checkUpdate();
	}
}
