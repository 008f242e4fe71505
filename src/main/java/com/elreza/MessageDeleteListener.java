package com.elreza;

import android.view.View;

/**
 * The edit button: rows show their delete buttons and the finish button replaces it.
 */
class MessageDeleteListener implements View.OnClickListener {
	final MessageActivity activity;

	MessageDeleteListener(MessageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		MessageAdapter adapter = MessageActivity.getAdapter(activity);
		adapter.setEditMode(true);
		MessageActivity.getMessageListView(activity).setAdapter(adapter);
		MessageActivity.getDeleteButton(activity).setVisibility(View.GONE);
		MessageActivity.getFinishButton(activity).setVisibility(View.VISIBLE);
	}
}
