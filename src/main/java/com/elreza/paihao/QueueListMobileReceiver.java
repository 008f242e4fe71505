/*
 * Broadcast receiver that opens MyWaitingActivity from the queue list, passing its defaultCityId
 * as "lo", whenever the intent's "mobile" extra is non-empty; other intents are ignored.
 */
package com.elreza.paihao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elreza.createorder.MyWaitingActivity;

/**
 * @category 接收到用户绑定手机号后执行的方法
 */
class QueueListMobileReceiver extends BroadcastReceiver {
	
	final QueueListActivity activity;

	QueueListMobileReceiver(QueueListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String mobile = intent.getStringExtra("mobile");
		if (!TextUtils.isEmpty(mobile)) {
			Intent it = new Intent(activity, MyWaitingActivity.class);
			it.putExtra("lo", activity.defaultCityId);
			activity.startActivity(it);
		}
	}
}
