/*
 * Drives the filter bar, where a debounced click either leaves the screen or toggles a selection
 * popup for one of four filter rows. Each row first hides any visible popup and rebinds the filter
 * views. If that popup already showed the row's own type, the click just closes it; otherwise the
 * row's list from activity.paramResponse opens under its type number. SelectiveHandler reads the
 * same types 1 to 4 back in message 4 to update the matching indexes.
 */
package com.elreza.selective;

import android.view.View;

import com.elreza.entity.Channel;
import com.elreza.entity.ChannelLable;

import java.util.List;

/** 选择条件的监听 */
class FilterTabClickListener implements View.OnClickListener {

	final SelectiveActivity activity;

	FilterTabClickListener (SelectiveActivity  selectiveActivity) {activity=selectiveActivity;}
	@Override
	public void onClick(View v) {
		// Clicks within 1000 ms of the last accepted one are dropped. For example, after a click
		// accepted at 5000 a click at 5800 is ignored and lastClickTime stays 5000, so a click at
		// 6001 is accepted. Math.abs also rejects clicks when the clock has moved back by up to a
		// second.
		if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) <= 1000) {
			return;
		}
		activity.lastClickTime = System.currentTimeMillis();
		if (v == activity.filterButton) {
			// With no popup open, the button stores VIEW_TYPE_SHOP in prefs and finishes; with one
			// open, it only hides the popup and its mask.
			if (activity.selectPopView==null||activity.selectPopView.getVisibility() == View.GONE) {
				activity.prefs.edit().putInt("enabled_from", SelectiveActivity.VIEW_TYPE_SHOP).commit();
				activity.finish();
			} else {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.filterClickListener, activity.filterBar3);
			}
		} else if (v == activity.channelRow) {
			if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.filterClickListener, activity.filterBar3);
				// The same type means the row whose list is already open was tapped again, so the
				// tap acts as a close.
				if (activity.selectPopView.type == 1) {
					return;
				}
			}
			// This row opens the district list as type 1 and passes districtText to setFilterText.
			activity.setFilterText(activity.districtText, activity.districtText.getText().toString(), 0);
			activity.showSelectPop(activity.paramResponse.getDistricts(), 1, activity.handler2, activity.filterBar3);

			return;
		} else if (v == activity.districtRow) {
			if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.filterClickListener, activity.filterBar3);
				if (activity.selectPopView.type == 2) {
					return;
				}
			}
			// This row opens the channel list as type 2 and passes channelText to setFilterText.
			activity.setFilterText(activity.channelText, activity.channelText.getText().toString(), 0);
			activity.showSelectPop(activity.paramResponse.getChannels(), 2, activity.handler2, activity.filterBar3);

			return;
		} else if (v == activity.sortRow) {
			if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.filterClickListener, activity.filterBar3);
				if (activity.selectPopView.type == 3) {
					return;
				}
			}
			activity.setFilterText(activity.sortText, activity.sortText.getText().toString(), 0);
			// Unlike the other lists, the sorts pass through filterSorts before they are shown.
			List sorts = activity.filterSorts(activity.paramResponse.getSorts());
			activity.showSelectPop(sorts, 3, activity.handler2, activity.filterBar3);
			return;
		} else if (v == activity.labelRow) {
			if (activity.selectPopView != null && activity.selectPopView.getVisibility() == View.VISIBLE) {
				activity.selectPopView.setVisibility(View.GONE);
				activity.selectPopView.maskView.setVisibility(View.INVISIBLE);
				activity.bindFilterViews(null, null, activity.filterClickListener, activity.filterBar3);
				if (activity.selectPopView.type == 4) {
					return;
				}
			}
			activity.setFilterText(activity.labelText, activity.labelText.getText().toString(), 0);
			// The label list depends on the chosen channel. The channel at channelIndex gives,
			// through getChannelLabel(), the index into getChannelLabels() whose labels open as
			// type 4. The lists are raw, hence the casts.
			Channel c = (Channel) activity.paramResponse.getChannels().get(activity.channelIndex);
			ChannelLable cl = (ChannelLable) activity.paramResponse.getChannelLabels().get(c.getChannelLabel());
			activity.showSelectPop(cl.getLabels(), 4, activity.handler2, activity.filterBar3);

			return;
		}
	}
}
