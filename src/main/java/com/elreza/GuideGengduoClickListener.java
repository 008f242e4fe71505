package com.elreza;

import android.content.Intent;
import android.view.View;

/**
 * "更多": 打开全部分类
 */
class GuideGengduoClickListener implements View.OnClickListener {
	private final NewGuideActivity activity;

	GuideGengduoClickListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, AllSortActivity.class));
	}
}
