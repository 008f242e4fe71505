/*
 * Builds the web view's context menu with a title and two items in group 0; item ids 0 and 1 tell
 * the two choices apart.
 */
package com.elreza;

import android.view.ContextMenu;
import android.view.View;

/**
 * Listener to show context menu in web view.
 *
 */
class GroupbuyContextMenuListener implements View.OnCreateContextMenuListener {

	final GroupbuyDetailActivity activity;

	GroupbuyContextMenuListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		menu.setHeaderTitle(R.string.kx);
		menu.add(0, 0, 0, activity.getString(R.string.ce));
		menu.add(0, 1, 0, activity.getString(R.string.kz));
	}
}
