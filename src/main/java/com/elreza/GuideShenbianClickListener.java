package com.elreza;

import android.content.Intent;
import android.view.View;

/**
 * "身边": 打开附近商家列表
 */
class GuideShenbianClickListener implements View.OnClickListener {
	private final NewGuideActivity activity;

	GuideShenbianClickListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, VendorNearListActivity.class));
	}
}
