/*
 * Loads the next page of broadcast messages, passing 2, only when the tab's hasMore is "1" and no
 * load is running; in any other case it ends the list's load-more state so the footer stops
 * spinning.
 */
package com.elreza.myaccount;

import com.elreza.view.CustomListView;

class BroadcastLoadMoreListener implements CustomListView.OnLoadMoreListener {
	final MessageBoxActivity.BroadcastMessageTab holder;

	BroadcastLoadMoreListener(MessageBoxActivity.BroadcastMessageTab broadcastmessagetab) {
		holder = broadcastmessagetab;
	}

	@Override
	public void onLoadMore() {
		if ("1".equals(holder.hasMore) && !holder.loading)
			holder.loadMessages(2);
		else
			holder.listView.stopLoadMore();
	}
}
