/*
 * Resumes the action named in the broadcast's enter extra, using the same strings handleAction
 * passes on. One value opens MyWaitingActivity with the activity's city id, another calls
 * submitQueue, and any other value is ignored.
 */
package com.elreza.paihao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreza.createorder.MyWaitingActivity;

class QueueDetailReceiver extends BroadcastReceiver {
	final QueueDetailActivity activity;

	QueueDetailReceiver(QueueDetailActivity queuedetailactivity) {
		super();
		activity = queuedetailactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String enter = intent.getStringExtra("enter");
		Intent intent2;
		if ("com.elreza.queue_detail".equals(enter)) {
			intent2 = new Intent(activity, MyWaitingActivity.class);
			intent2.putExtra("lo", activity.cityId);
			activity.startActivity(intent2);
		} else if ("com.elreza.queue_getqueue".equals(enter)) {
			activity.submitQueue();
		}
	}
}
