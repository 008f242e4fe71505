/*
 * Opens the phone-change web page in PhoneWebViewActivity, building its URL from the stored
 * bindmobile_url base and the stored session id.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.view.View;

import com.elreza.creatorder.util.NetworkUtils;
import com.elreza.myaccount.PhoneWebViewActivity;

class ChangePhoneClickListener implements View.OnClickListener {
	final ProduceOrderActivity activity;

	ChangePhoneClickListener(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onClick(final View v) {
		// With no active network only a toast is shown. With a network but an empty or missing
		// base URL, the tap does nothing.
		if (NetworkUtils.getActiveNetworkInfo2(activity.context) != null) {
			String bindmobileUrl = activity.prefs.getString(
					"bindmobile_url", "");

			if (bindmobileUrl != null && !"".equals(bindmobileUrl)) {
				Intent intent = new Intent(activity.context,
						PhoneWebViewActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP reuses an existing PhoneWebViewActivity in the task and
				// closes any activities above it.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra(
						"url",
						bindmobileUrl + "/ClientPayPassword/ChangePhone.ashx?session="
								+ activity.prefs.getString("sessionid", ""));
				intent.putExtra("state", true);
				intent.putExtra("from", "produceOrderActivity");
				activity.startActivity(intent);
			}
		} else {
			NetworkUtils.showToast(activity.context);
		}
	}

}
