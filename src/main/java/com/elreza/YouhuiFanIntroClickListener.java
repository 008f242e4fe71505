/*
 * Opens MaidanFanIntroActivity once prepare data has loaded. The prepareResponse is passed through
 * the shared UpdateSession rather than the intent.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.utils.UpdateSession;

class YouhuiFanIntroClickListener implements View.OnClickListener {
	final YouhuiMaidanActivity activity;

	YouhuiFanIntroClickListener(YouhuiMaidanActivity youhuiMaidanActivity) {
		activity = youhuiMaidanActivity;
	}

	public void onClick(View view) {
		if (activity.prepareResponse != null) {
			// The data is stored before the launch. Taps that come before loading finishes do
			// nothing.
			UpdateSession.getInstance(activity).setData(
					activity.prepareResponse);
			Intent intent = new Intent(activity,
					MaidanFanIntroActivity.class);
			activity.startActivity(intent);
		}
	}
}
