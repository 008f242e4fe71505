/*
 * Dismisses the given confirm dialog when message 0 arrives, running on the thread of the Looper
 * it was built with; other message codes are ignored.
 */
package com.elreza.view;

import android.os.Handler;
import android.os.Message;

class DismissHandler extends Handler {
	final ConfirmDialog dialog;
	DismissHandler(ConfirmDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			dialog.dismiss();
			break;
		}
	}
}
