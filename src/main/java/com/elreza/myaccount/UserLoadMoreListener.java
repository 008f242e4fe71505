/*
 * Loads the next page of user messages, passing 2, only when hasMore is "1" and no load is
 * running; otherwise it stops the list's load-more state.
 */
package com.elreza.myaccount;

import com.elreza.view.CustomListView;

class UserLoadMoreListener implements CustomListView.OnLoadMoreListener {
	final MessageBoxActivity.UserMessageTab holder;

	UserLoadMoreListener(MessageBoxActivity.UserMessageTab usermessagetab) {
		holder = usermessagetab;
	}

	@Override
	public void onLoadMore() {
		if ("1".equals(holder.hasMore) && !holder.loading)
			holder.loadMessages(2);
		else
			holder.listView.stopLoadMore();
	}
}
