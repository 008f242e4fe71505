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
		// Clicks within 500ms of the last accepted click are ignored. Math.abs also lets a click
		// through if the clock went back more than 500ms.
		if (Math.abs(System.currentTimeMillis() - listActivity.lastClickTime) > 500) {
			listActivity.lastClickTime = System.currentTimeMillis();
			if (view == listActivity.backButton) {
				// While the channel menu is open, the back, search and channel buttons only close
				// it.
				if (listActivity.channelMenu != null && listActivity.channelMenu.getVisibility() == View.VISIBLE) {

					listActivity.channelMenu.setVisibility(View.GONE);
					listActivity.setOverlayVisible(false);

				} else {
					// Routed through onKeyDown so the on-screen back button behaves like the
					// hardware key.
					listActivity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
				}
			} else if (view == listActivity.searchButton) {
				if (listActivity.channelMenu != null && listActivity.channelMenu.getVisibility() == View.VISIBLE) {

					listActivity.channelMenu.setVisibility(View.GONE);
					listActivity.setOverlayVisible(false);

				} else {
					// The nearby list is cleared and hidden before reloading, so no stale entries
					// remain showing.
					listActivity.nearbyVendors.clear();
					listActivity.vendorListView.setVisibility(View.GONE);
					listActivity.reloadVendors();
				}

			} else if (view == listActivity.channelText) {
				if (listActivity.channelMenu != null && listActivity.channelMenu.getVisibility() == View.VISIBLE) {

					listActivity.channelMenu.setVisibility(View.GONE);
					listActivity.setOverlayVisible(false);

				} else {

					listActivity.nearbyVendors.clear();
					listActivity.vendorListView.setVisibility(View.GONE);
					listActivity.showChannelPicker(listActivity.channels);
				}
			} else if (view == listActivity.closeMenuButton) {
				listActivity.channelMenu.setVisibility(View.GONE);
				listActivity.setOverlayVisible(false);
			}
		}
	}
}
