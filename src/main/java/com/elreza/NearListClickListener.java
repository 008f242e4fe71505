package com.elreza;

import android.view.View;
import android.widget.TextView;

import com.elreza.entity.ChannelLable;
import com.elreza.utils.WoContext;

/**
 * Title, back, relocate and empty-list views of NearListActivity, and its four filter rows.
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
		} else if (v == activity.channelRow) {
			// as on the shop list: channelRow holds the district text and opens the districts (type 1)
			showPop(1, activity.districtText, activity.paramResponse.getDistricts());
		} else if (v == activity.districtRow) {
			showPop(2, activity.channelText, activity.paramResponse.getChannels());
		} else if (v == activity.sortRow) {
			showPop(3, activity.sortText, activity.paramResponse.getSorts());
		} else if (v == activity.labelRow) {
			ChannelLable labels = activity.paramResponse.getChannelLabels().get(
					activity.paramResponse.getChannels().get(activity.channelIndex).getChannelLabel());
			showPop(4, activity.labelText, labels.getLabels());
		}
	}

	/** A tap on the row whose popup is open only closes it; otherwise the row's popup opens. */
	private void showPop(int type, TextView text, Object items) {
		if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
			activity.selectPopView.setVisibility(View.GONE);
			activity.bindFilterViews(null, null, this, NearListActivity.getSelectView(activity));
			if (activity.selectPopView.type == type) {
				return;
			}
		}
		activity.setFilterText(text, text.getText().toString(), 0);
		activity.showSelectPop(items, type, NearListActivity.getMessageHandler(activity),
				NearListActivity.getSelectView(activity));
	}
}
