package com.elreza;

import android.view.View;
import android.widget.AdapterView;

/**
 * Picks a feedback type from the grid: its label and its id (position + 1), then closes the
 * picker.
 */
class FeedbackTypeItemClickListener implements AdapterView.OnItemClickListener {
	final FeedbackActivity activity;

	FeedbackTypeItemClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.typeText.setText(activity.feedbackTypes[position]);
		activity.typeId = String.valueOf(position + 1);
		if (activity.sortPopup != null) {
			activity.sortPopup.dismiss();
		}
	}
}
