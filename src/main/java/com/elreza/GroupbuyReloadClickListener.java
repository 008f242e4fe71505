/*
 * Each click reloads the activity's second page through reloadSecondPage, without checking any
 * other state.
 */
package com.elreza;

import android.view.View;

/**
 * Click listener to reload web view content.
 *
 */
class GroupbuyReloadClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyReloadClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.reloadSecondPage();

	}
}
