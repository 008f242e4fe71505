package com.elreza;

import android.view.View;

import com.elreza.entity.Message;

import java.util.List;

/**
 * Deletes one cached message in edit mode; the last deletion shows the empty view.
 */
class MessageRowDeleteListener implements View.OnClickListener {
	final MessageActivity activity;
	final Message message;

	MessageRowDeleteListener(MessageActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	public void onClick(View view) {
		MessageManager.getInstance().delete(message);
		List list = MessageActivity.getMessageList(activity);
		if (list != null) {
			list.remove(message);
		}
		MessageActivity.getAdapter(activity).notifyDataSetChanged();
		if (list == null || list.size() == 0) {
			MessageActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
			MessageActivity.getMessageListView(activity).setVisibility(View.GONE);
			MessageActivity.getDeleteButton(activity).setVisibility(View.GONE);
			MessageActivity.getFinishButton(activity).setVisibility(View.GONE);
		}
	}
}
