package com.elreza.push;

import android.content.Context;

import app.ApiClient;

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
			ApiClient.getInstance().saveXingeToken(context, token);
			ApiClient.getInstance().saveXingeLabel(context);
			
		} catch (Exception e) {
		}
	}
}
