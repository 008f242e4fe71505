/*
 * Calls openPhotos with the id of thumbImages entry 2 and the fixed arguments "1" and 230, so
 * thumbImages must hold at least three entries.
 */
package com.elreza;

import android.view.View;

/**
 * Click listener class for the third thumbnail.
 *
 */
class GroupbuyPosition2ClickListener implements View.OnClickListener {

	final GroupbuyDetailActivity activity;

	GroupbuyPosition2ClickListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		activity.openPhotos(activity.thumbImages.get(2).getId(), "1", 230);
	}
}
