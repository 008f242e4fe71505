package com.elreza.code;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.elreza.response.EnterMaidanResponse;

/**
 * Sends a shop pay code again (the scanner's "entermaidan" request, as EnterMaidanTask does) for a
 * screen outside the scanner, and hands the reply (or null on failure) to its handler as message 0
 * with the reply under "response" in the message data.
 */
public final class CodeRequestTask extends AsyncTask<Void, Void, EnterMaidanResponse> {

	private final Context context;
	private final String code;
	private final String lo;
	private final Handler handler;
	private final String source;

	public CodeRequestTask(Context context, String code, String lo, Handler handler, String source) {
		this.context = context;
		this.code = code;
		this.lo = lo;
		this.handler = handler;
		this.source = source;
	}

	@Override
	protected EnterMaidanResponse doInBackground(Void... params) {
		return EnterMaidanTask.request(context, code, lo, source);
	}

	@Override
	protected void onPostExecute(EnterMaidanResponse response) {
		Message message = handler.obtainMessage(0);
		message.getData().putParcelable("response", response);
		message.sendToTarget();
	}

}
