package com.elreza;

import android.view.View;

import com.elreza.utils.WoContext;

/**
 * Title, back, relocate and empty-list views of NearListActivity.
 */
class NearListClickListener implements View.OnClickListener {

	final NearListActivity activity;

	NearListClickListener(NearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (v == NearListActivity.getBackButton(activity)) {
			activity.stopLocation();
			activity.finish();
		} else if (v == NearListActivity.getTitleView(activity)) {
			NearListActivity.getListView(activity).setSelection(0);
		} else if (v == NearListActivity.getLocationButton(activity)
				|| v == NearListActivity.getLocalView(activity)) {
			if (!NearListActivity.isLocating(activity)) {
				NearListActivity.setLocating(activity, true);
				activity.loadingView.setVisibility(View.VISIBLE);
				((WoContext) activity.getApplication()).locationClient.start();
			}
		} else if (v == activity.noListView) {
			activity.noListView.setVisibility(View.GONE);
			activity.loadingView.setVisibility(View.VISIBLE);
			NearListActivity.runRequestList(activity, true, false);
		}
	}
}
