package com.elreza.more;

import android.view.View;

/**
 * 关闭推荐应用界面
 */
class CloseClickListener implements View.OnClickListener {
	final RecommendAppActivity activity;

	CloseClickListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
