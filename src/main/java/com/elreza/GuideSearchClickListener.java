package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.selective.SearchActivity;

/**
 * 点搜索图标打开搜索页
 */
class GuideSearchClickListener implements View.OnClickListener {
	private final NewGuideActivity activity;

	GuideSearchClickListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, SearchActivity.class));
	}
}
