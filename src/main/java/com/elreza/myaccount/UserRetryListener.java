/*
 * A retry from the user tab's content view reloads its messages with argument 1, the same as
 * pull-to-refresh.
 */
package com.elreza.myaccount;

import com.elreza.view.ContentView;

class UserRetryListener implements ContentView.ContentViewRetryListener {
	final MessageBoxActivity.UserMessageTab holder;

	UserRetryListener(MessageBoxActivity.UserMessageTab usermessagetab) {
		holder = usermessagetab;
	}

	@Override
	public void onRetry() {
		holder.loadMessages(1);
	}
}
