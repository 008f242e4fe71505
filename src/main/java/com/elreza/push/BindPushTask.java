/*
 * Runs the background login through WowoApi on a worker thread once a Baidu push bind succeeds,
 * and silently swallows any exception it throws.
 */
package com.elreza.push;

import android.content.Context;

import api.WowoApi;

/**
 * 百度推送绑定成功后的后台登录
 * 
 */
class BindPushTask implements Runnable {
	final PushMessageReceiver receiver;
	final Context context;

	BindPushTask(final PushMessageReceiver receiver, final Context context) {
		this.receiver = receiver;
		this.context = context;
	}

	@Override
	public void run() {
		try {
			WowoApi.getInstance().bgLogin(context);
			
		} catch (Exception e) {
		}
	}
}
