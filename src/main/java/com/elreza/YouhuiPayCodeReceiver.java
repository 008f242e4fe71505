/*
 * Broadcast receiver for a payment result code. It always clears orderPending and, for any nonzero
 * code, refreshes order info, showing a dialog first for some codes.
 */
package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class YouhuiPayCodeReceiver extends BroadcastReceiver {
	final YouhuiMaidanActivity activity;

	YouhuiPayCodeReceiver(YouhuiMaidanActivity youhuiMaidanActivity) {
		activity = youhuiMaidanActivity;
	}

	public void onReceive(Context context, Intent intent) {
		activity.orderPending = false;
		if (intent != null) {
			int errCode = intent.getIntExtra("code", -1);
			// Code 0 does nothing more. A missing extra reads as -1 and only triggers a refresh.
			// Code -2 shows the confirm dialog with true, and code 1 shows the cancel dialog.
			if (errCode != 0) {
				if (-2 == errCode) {
					activity.showConfirmDialog(true);
					activity.requestOrderInfo();
				} else if (1 == errCode) {
					activity.showCancelDialog();
					activity.requestOrderInfo();
				} else {
					activity.requestOrderInfo();
				}
			}

		}

	}
}
