package com.elreza.selective;

import android.view.View;

/**
 * Buttons of AMapActivity: back, category, keyword clear, relocate and driving route.
 */
class ClickListener implements View.OnClickListener {

	final AMapActivity activity;

	ClickListener(AMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == AMapActivity.getBackButton(activity)) {
			activity.finish();
		} else if (v == AMapActivity.getCategoryText(activity)) {
			AMapActivity.getCategoryHelper(activity).show();
		} else if (v == AMapActivity.getCurrKeyView(activity)
				|| v == AMapActivity.getDeleteKeyButton(activity)) {
			AMapActivity.setKeyword(activity, "");
			AMapActivity.getCurrKeyView(activity).setVisibility(View.GONE);
			AMapActivity.runSearchAt(activity, false);
		} else if (v == AMapActivity.getLocationButton(activity)) {
			AMapActivity.runRelocate(activity);
		} else if (v == AMapActivity.getDriveButton(activity)) {
			AMapActivity.getProgressBar(activity).setVisibility(View.VISIBLE);
			AMapActivity.runStartRouteThread(activity);
		}
	}
}
