package com.elreza;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.elreza.utils.AppUtils;

/**
 * BaseActivity的网络状态广播接收程序，网络断开且界面在前台时提示用户
 */
class ConnectivityReceiver extends BroadcastReceiver {

	final BaseActivity activity;

	ConnectivityReceiver(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (!activity.paused && !AppUtils.isNetworkConnected(activity)) {
			Toast.makeText(activity, R.string.network_unavailable, Toast.LENGTH_SHORT).show();
		}
	}
}
