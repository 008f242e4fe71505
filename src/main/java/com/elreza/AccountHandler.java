/*
 * Handles message code 3002 by telling the account screen that logout has finished; any other code
 * is ignored.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;

class AccountHandler extends Handler {

	final AccountActivity activity;

	AccountHandler(AccountActivity a){
		this.activity = a;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {

		case 3002:
			activity.onLogoutFinished();
			break;
		}
	}

}
