package com.elreza.more;

import android.content.Intent;
import android.view.View;

/**
 * 打开帮助列表 (规则说明在帮助中)
 */
class IndemnificationClickListener implements View.OnClickListener {
	final MoreActivity activity;

	IndemnificationClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, HelpActivity.class));
	}
}
