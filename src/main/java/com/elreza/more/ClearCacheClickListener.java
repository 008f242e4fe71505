package com.elreza.more;

import android.view.View;

/**
 * 清除缓存 (先确认)
 */
class ClearCacheClickListener implements View.OnClickListener {
	final MoreActivity activity;

	ClearCacheClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.confirmClearCache();
	}
}
