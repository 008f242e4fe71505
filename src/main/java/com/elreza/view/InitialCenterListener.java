/*
 * Runs once after the list's first layout: it unregisters itself, sets the center offset to half
 * the height minus 50dp, and moves the list to its initial position.
 */
package com.elreza.view;

import android.view.ViewTreeObserver;

import com.elreza.utils.AppUtils;

class InitialCenterListener implements ViewTreeObserver.OnGlobalLayoutListener {
	final CustomListView listView;

	InitialCenterListener(CustomListView listView) {
		this.listView = listView;
	}

	@Override
	public void onGlobalLayout() {
		listView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

		listView.centerOffset = (listView.getHeight() >> 1) - AppUtils.dpToPx(50.0F);

		listView.moveTo(listView.initialPosition);
	}
}
