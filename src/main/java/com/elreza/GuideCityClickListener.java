package com.elreza;

import android.content.Intent;
import android.view.View;

/**
 * 点城市名打开城市列表
 */
class GuideCityClickListener implements View.OnClickListener {
	private final NewGuideActivity activity;

	GuideCityClickListener(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(new Intent(activity, CustomerListView.class),
				NewGuideActivity.getRequestCode(activity));
	}
}
