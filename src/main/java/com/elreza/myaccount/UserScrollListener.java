/*
 * Pull-to-refresh on the user message list reloads with argument 1; loading more passes 2 instead.
 */
package com.elreza.myaccount;

import com.elreza.view.CustomListView;

class UserScrollListener implements CustomListView.OnRefreshListener {
	final MessageBoxActivity.UserMessageTab holder;

	UserScrollListener(MessageBoxActivity.UserMessageTab usermessagetab) {
		holder = usermessagetab;
	}

	@Override
	public void onRefresh() {
		holder.loadMessages(1);
	}
}
