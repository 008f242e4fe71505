/*
 * A retry from the broadcast tab's content view reloads its messages with argument 1, which is the
 * same call pull-to-refresh makes.
 */
package com.elreza.myaccount;

import com.elreza.view.ContentView;

class BroadcastRetryListener implements ContentView.ContentViewRetryListener {
	final MessageBoxActivity.BroadcastMessageTab holder;

	BroadcastRetryListener(MessageBoxActivity.BroadcastMessageTab broadcastmessagetab) {
		holder = broadcastmessagetab;
	}

	@Override
	public void onRetry() {
		holder.loadMessages(1);
	}
}
