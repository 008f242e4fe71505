/*
 * Opens the user agreement in LotteryWebActivity, passing a title string and the page URL as
 * intent extras.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class ProtocolClickListener implements View.OnClickListener {

	final LoginRegActivity activity;
	
	ProtocolClickListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent i = new Intent(activity.context,
				LotteryWebActivity.class);
		i.putExtra("title", activity.getString(R.string.user_protocol_title));
		i.putExtra("url",
				"http://msite.example/ClientAssist/UserProtocol.html");
		activity.startActivity(i);
	}
}
