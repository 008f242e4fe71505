/*
 * Finishes the activity on any broadcast it receives; which broadcasts arrive depends only on how
 * the receiver is registered.
 */
package com.elreza.selective;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** 收到广播后直接finish掉该界面 */
class CloseReceiver extends BroadcastReceiver {

	final SelectiveActivity activity;

	CloseReceiver (SelectiveActivity selectiveActivity) {activity=selectiveActivity;}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}

}
