/*
 * Dismisses its TimedDialog when it receives message 0, running on the Looper of the thread that
 * created it; any exception from dismiss is printed and swallowed.
 */
package com.elreza.utils;

import android.os.Handler;
import android.os.Message;

 class DismissHandler extends Handler {
	final TimedDialog dialog;

	DismissHandler(TimedDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			try {
				this.dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		}
	}
}
