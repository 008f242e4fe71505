package com.elreza;

import android.view.View;

/**
 * Leaves edit mode, as the back key does.
 */
class MessageFinishListener implements View.OnClickListener {
	final MessageActivity activity;

	MessageFinishListener(MessageActivity activity) {
		this.activity = activity;
	}

	public void onClick(View view) {
		MessageAdapter adapter = MessageActivity.getAdapter(activity);
		adapter.setEditMode(false);
		MessageActivity.getMessageListView(activity).setAdapter(adapter);
		MessageActivity.getFinishButton(activity).setVisibility(View.GONE);
		java.util.List list = MessageActivity.getMessageList(activity);
		if (list != null && list.size() > 0) {
			MessageActivity.getDeleteButton(activity).setVisibility(View.VISIBLE);
		}
	}
}
