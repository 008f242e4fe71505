/*
 * Handles taps on the list-map screen's back button, switch button, city label and drop-down
 * overlay, and ignores any tap that comes within 500 ms of the last accepted one. For the first
 * three views, an open filter popup is closed and the tap goes no further. Otherwise back forwards
 * a back key event, switch reloads vendors, and the city label opens the channel filter.
 */
package com.elreza.map2;

import android.view.KeyEvent;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {
	final ListMapActivity listActivity;

	ButtonClickListener(ListMapActivity activity) {
		listActivity = activity;
	}

	@Override
	public void onClick(View view) {
		// lastTime lives on the activity, so all four views share one 500 ms window. For example,
		// a tap 300 ms after a tap on any other view does nothing.
		if (Math.abs(System.currentTimeMillis() - listActivity.lastTime) > 500) {
			listActivity.lastTime = System.currentTimeMillis();
			if (view == listActivity.backButton) {
				if (listActivity.selectPopView != null && listActivity.selectPopView.getVisibility() == View.VISIBLE) {

					listActivity.selectPopView.setVisibility(View.GONE);
					listActivity.setFilterState(false);

				} else {
					listActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				}
			} else if (view == listActivity.switchButton) {
				if (listActivity.selectPopView != null && listActivity.selectPopView.getVisibility() == View.VISIBLE) {

					listActivity.selectPopView.setVisibility(View.GONE);
					listActivity.setFilterState(false);

				} else {
					listActivity.nearbyVendors.clear();
					listActivity.listView.setVisibility(View.GONE);
					listActivity.fetchVendors(false);
				}

			} else if (view == listActivity.cityText) {
				if (listActivity.selectPopView != null && listActivity.selectPopView.getVisibility() == View.VISIBLE) {

					listActivity.selectPopView.setVisibility(View.GONE);
					listActivity.setFilterState(false);

				} else {

					listActivity.nearbyVendors.clear();
					listActivity.listView.setVisibility(View.GONE);
					listActivity.showFilter(listActivity.channels);
				}
			} else if (view == listActivity.dropView) {
				// The overlay tap closes the popup without a null or visibility check.
				listActivity.selectPopView.setVisibility(View.GONE);
				listActivity.setFilterState(false);
			}
		}
	}
}
