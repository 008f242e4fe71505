/*
 * Pull-to-refresh on the broadcast list reloads its messages with argument 1, the same as a retry;
 * loading more uses 2 instead.
 */
package com.elreza.myaccount;

import com.elreza.view.CustomListView;

class BroadcastScrollListener implements CustomListView.OnRefreshListener {
	final MessageBoxActivity.BroadcastMessageTab holder;

	BroadcastScrollListener(MessageBoxActivity.BroadcastMessageTab broadcastmessagetab) {
		holder = broadcastmessagetab;
	}

	@Override
	public void onRefresh() {
		holder.loadMessages(1);
	}
}
