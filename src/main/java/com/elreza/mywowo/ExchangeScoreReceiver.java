package com.elreza.mywowo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到广播后关闭积分中心页面.
 */
class ExchangeScoreReceiver extends BroadcastReceiver
{
	/** 积分中心页面.*/
	final ScoreCenterActivity activity;

	/**
	 * 构造方法.
	 *
	 * @param activity 积分中心页面
	 */
	ExchangeScoreReceiver(final ScoreCenterActivity activity)
	{
		// The intent's action and extras are never read: any broadcast delivered here finishes the
		// score center page.
		super();
		this.activity = activity;
	}

	/**
	 * 广播接收回调方法.
	 *
	 * @param context 上下文.
	 * @param intent  广播携带的信息.
	 */
	@Override
	public void onReceive(Context context, Intent intent)
	{
		// 关闭当前页面.
		activity.finish();
	}
}
