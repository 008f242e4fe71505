/*
 * Runs on the UI thread. A return code of "0" empties the user message tab's list; any other code,
 * null included, shows the clear-failed error on that tab.
 */
package com.elreza.myaccount;

import com.elreza.R;

class MessageResultTask implements Runnable {
	final String result;
	final MessageRequestTask parent;

	MessageResultTask(MessageRequestTask messagerequesttask, String s) {
		parent = messagerequesttask;
		result = s;
	}

	public void run() {
		if ("0".equals(result))
			parent.parent.activity.userTab.clearList();
		else
			parent.parent.activity.userTab.showError(parent.parent.activity.getString(R.string.message_clear_failed));
	}
}
