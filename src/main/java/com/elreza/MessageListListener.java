package com.elreza;

import com.elreza.view.CustomListView;

/**
 * Pulling the message list reads the cache again.
 */
class MessageListListener implements CustomListView.OnRefreshListener {
	final MessageActivity activity;

	MessageListListener(MessageActivity activity) {
		this.activity = activity;
	}

	public void onRefresh() {
		new MessageCacheTask(activity).execute((Void) null);
	}
}
