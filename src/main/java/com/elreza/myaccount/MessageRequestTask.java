/*
 * Runs off the UI thread. It sends the message box request with type "2" and the activity's
 * pvType, closes the loading dialog, and posts the returned code to MessageResultTask on the UI
 * thread.
 */
package com.elreza.myaccount;

import com.elreza.response.MessagesResponse;

import api.WowoApi;

class MessageRequestTask implements Runnable {
	final ClearMessagesListener parent;

	MessageRequestTask(ClearMessagesListener clearMessagesListener) {
		parent = clearMessagesListener;
	}

	public void run() {
		MessagesResponse messagesresponse = null;
		try {
			messagesresponse = WowoApi.getInstance().getMessageBoxRadio(parent.activity, "2", "", parent.activity.pvType);
		} catch (Exception exception) {
		}
		parent.activity.loadingDialog.dismiss();
		if (messagesresponse != null) {
			String s = messagesresponse.getRet();
			parent.activity.runOnUiThread(new MessageResultTask(this, s));
		}
	}
}
