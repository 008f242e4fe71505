/*
 * Reacts to any broadcast it is registered for by opening VouchersActivity and then finishing the
 * owning ExchangeCompleteActivity.
 */
package com.elreza.mywowo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elreza.VouchersActivity;

/**
 * 
 * @func 兑换完成广播接收器
 */
class ExchangeCompleteReceiver extends BroadcastReceiver
{

	final ExchangeCompleteActivity activity;

	ExchangeCompleteReceiver(ExchangeCompleteActivity exchangeCompleteActivity)
	{
		this.activity = exchangeCompleteActivity;
	}

	@Override
	public void onReceive(Context content, Intent intent)
	{

		// 启动订单界面
		intent = new Intent(activity, VouchersActivity.class);
		// The incoming intent is discarded, and an explicit one is built from the activity. finish
		// follows so the completed screen leaves the back stack.
		activity.startActivity(intent);

		// 关闭activity
		activity.finish();
	}

}
