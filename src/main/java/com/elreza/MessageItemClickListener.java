package com.elreza;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.Message;
import com.elreza.view.CustomListView;

import java.util.List;

/**
 * Opens a cached message's page in the detail view and marks it read. Rows are ignored in edit
 * mode.
 */
class MessageItemClickListener implements AdapterView.OnItemClickListener {
	final MessageActivity activity;
	final MessageManager messageManager;

	MessageItemClickListener(MessageActivity activity, MessageManager messageManager) {
		this.activity = activity;
		this.messageManager = messageManager;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (MessageActivity.getAdapter(activity).isEditMode()) {
			return;
		}
		CustomListView listView = MessageActivity.getMessageListView(activity);
		int index = position - listView.getHeaderViewsCount();
		List list = MessageActivity.getMessageList(activity);
		if (list == null || index < 0 || index >= list.size()) {
			return;
		}
		Message message = (Message) list.get(index);
		listView.setVisibility(View.GONE);
		MessageActivity.getDeleteButton(activity).setVisibility(View.GONE);
		MessageActivity.startLoadMessage(activity, message.getUrl());
		message.setNew(false);
		messageManager.update(message);
	}
}
