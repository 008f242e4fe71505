/*
 * Calls openPhotos with the id of thumbImages entry 1 and the fixed arguments "1" and 230, so
 * thumbImages must hold at least two entries.
 */
package com.elreza;

import android.view.View;

/**
 * Click listener class for the second thumbnail.
 *
 */
class GroupbuyPosition1ClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyPosition1ClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.openPhotos(activity.thumbImages.get(1).getId(), "1", 230);
	}
}
