package com.elreza.code;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.elreza.R;
import com.elreza.response.EnterMaidanResponse;
import com.elreza.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import app.xml.ResponseHandler;

/**
 * Sends a scanned or typed shop pay code to the server and hands the reply (an
 * EnterMaidanResponse, or null on failure) to the scanner's handler as message 1, with the code
 * and location id in the message data.
 */
final class EnterMaidanTask extends AsyncTask<Void, Void, EnterMaidanResponse> {

	private final ScanActivity activity;
	private final String code;
	private final String lo;
	private final Handler handler;
	private final String source;

	private ProgressDialog progressDialog;

	EnterMaidanTask(ScanActivity activity, String code, String lo, Handler handler, String source) {
		this.activity = activity;
		this.code = code;
		this.lo = lo;
		this.handler = handler;
		this.source = source;
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(activity);
		progressDialog.setMessage(activity.getString(R.string.progress_message));
		progressDialog.show();
	}

	@Override
	protected EnterMaidanResponse doInBackground(Void... params) {
		return request(activity, code, lo, source);
	}

	/**
	 * The "entermaidan" request itself, shared with CodeRequestTask; null on failure.
	 */
	static EnterMaidanResponse request(Context context, String code, String lo, String source) {
		EnterMaidanResponse response = new EnterMaidanResponse();
		try {
			Utils utils = Utils.getInstance();
			List<String> list = new ArrayList<String>();
			list.add("code=" + utils.escapeXml(code));
			list.add("source=" + utils.escapeXml(source));
			list.add("lo=" + utils.escapeXml(lo == null ? "" : lo));
			utils.sendRequest(context, 0, list, new ResponseHandler(context, response), "entermaidan");
		} catch (Exception e) {
			return null;
		}
		return response;
	}

	@Override
	protected void onPostExecute(EnterMaidanResponse response) {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		Message message = handler.obtainMessage(1, response);
		message.getData().putString("code", code);
		message.getData().putString("lo", lo);
		message.sendToTarget();
	}

}
