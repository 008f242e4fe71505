package com.elreza.more;

import android.view.View;

/**
 * 加载失败后点击重新加载
 */
class ReloadClickListener implements View.OnClickListener {
	final RecommendAppActivity activity;

	ReloadClickListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.loading) {
			return;
		}
		activity.reloadLayout.setVisibility(View.GONE);
		activity.messageView.setVisibility(View.GONE);
		new LoadRecommendAppsTask(activity).execute((Void) null);
	}
}
