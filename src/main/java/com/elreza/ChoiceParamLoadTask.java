/*
 * Fetches the filter choices for the vendor list through WowoApi and reports the outcome to the
 * activity's handler as message 5. A usable response is stored in activity.paramResponse, where
 * the handler and the filter listeners read it. Any failure is reported instead as an "err" string
 * in the message data.
 */
package com.elreza;

import android.os.Message;

import api.WowoApi;
import com.elreza.response.ChoiceParamResponse;

class ChoiceParamLoadTask implements Runnable {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorListActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	ChoiceParamLoadTask(VendorListActivity activity) {
		super();
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void run() {
		Message msg = new Message();
		try {
			ChoiceParamResponse response = WowoApi.getInstance()
					.getChoiceParam(activity);
			if (response != null) {
				// A ret of "-1" carries the server's own text, and an empty ret gets the generic
				// loadFailed text. A null ret fails both tests and falls through to the success
				// branch.
				if ("-1".equals(response.getRet())) {
					msg.getData().putString("err", response.getTxt());
				} else if ("".equals(response.getRet())) {
					msg.getData().putString("err",
							activity.getString(R.string.loadFailed));
				} else {
					activity.paramResponse = response;
				}
			} else {
				msg.getData().putString("err",
						activity.getString(R.string.loadFailed));
			}
		} catch (Exception e) {
			msg.getData().putString("err",
					activity.getString(R.string.loadFailed));
		} finally {
			// Set in finally, so message 5 is sent after success, failure and exception alike. The
			// receiver has to look for the "err" entry itself.
			msg.what = 5;
			activity.handler.sendMessage(msg);
		}
	}

}
