/*
 * Uploads the XG push token and then the XG label through WowoApi on a worker thread. An exception
 * in the first call skips the second, and all exceptions are swallowed.
 */
package com.elreza.push;

import android.content.Context;

import api.WowoApi;

/**
 * 注册token
 * 
 */
class RegisterTokenTask implements Runnable {
	final MessageReceiver receiver;
	final Context context;
	final String token;

	RegisterTokenTask(final MessageReceiver receiver, final Context context,
			final String token) {
		this.receiver = receiver;
		this.context = context;
		this.token = token;
	}

	@Override
	public void run() {
		try {
			WowoApi.getInstance().saveXingeToken(context, token);
			WowoApi.getInstance().saveXingeLabel(context);
			
		} catch (Exception e) {
		}
	}
}
