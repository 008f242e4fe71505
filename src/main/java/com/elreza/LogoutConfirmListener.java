package com.elreza;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import api.WowoApi;

import com.elreza.utils.AppUtils;
import com.elreza.view.ConfirmDialog;

/**
 * Confirms the logout: shows progress dialog 3002 and logs out off the UI thread. The reply
 * handler clears the account prefs; message 3002 then closes the progress dialog.
 */
class LogoutConfirmListener implements View.OnClickListener, Runnable {
	final AccountActivity activity;
	final ConfirmDialog dialog;

	LogoutConfirmListener(AccountActivity accountActivity, ConfirmDialog confirmDialog) {
		activity = accountActivity;
		dialog = confirmDialog;
	}

	public void onClick(View view) {
		dialog.dismiss();
		activity.showDialog(3002);
		new Thread(this).start();
	}

	public void run() {
		try {
			WowoApi.getInstance().logoutWowo(activity);
			AppUtils.saveObject(activity, "prefs_json_getmyinfobusiness", null);
			activity.sendBroadcast(new Intent("com.elreza.ncc"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		activity.runOnUiThread(new Runnable() {
			public void run() {
				activity.updateAccountInfo();
				activity.refreshLayout();
			}
		});
		Message msg = new Message();
		msg.what = 3002;
		activity.handler.sendMessage(msg);
	}
}
