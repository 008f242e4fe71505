package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 分类变化后重建专题和分类格子
 */
class GuideCategoryReceiver extends BroadcastReceiver {
	private final NewGuideActivity activity;

	GuideCategoryReceiver(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NewGuideActivity.runSetupSortGrid(activity);
	}
}
