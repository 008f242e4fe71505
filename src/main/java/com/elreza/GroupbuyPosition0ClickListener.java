/*
 * Calls openPhotos with the id of thumbImages entry 0 and the fixed arguments "1" and 230, so
 * thumbImages must hold at least one entry.
 */
package com.elreza;

import android.view.View;

/**
 * Click listener class for the first thumbnail.
 *
 */
class GroupbuyPosition0ClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyPosition0ClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.openPhotos(activity.thumbImages.get(0).getId(), "1", 230);
	}
}
