/*
 * One click handler shared by the back button, submit button and help hint of
 * VouchersBindActivity, telling them apart by view identity.
 */
package com.elreza;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

class VoucherBindClickListener implements View.OnClickListener {
	final VouchersBindActivity activity;

	VoucherBindClickListener(VouchersBindActivity vouchersBindActivity) {
		activity = vouchersBindActivity;
	}

	public void onClick(View view) {
		// A click within 200 ms of the last accepted one is dropped. Because of Math.abs, a click
		// is also let through if the clock moved backward by more than 200 ms.
		if (Math.abs(System.currentTimeMillis() - activity.lastClickTime) > 200L) {
			activity.lastClickTime = System.currentTimeMillis();
			if (view == activity.backButton) {
				// Passes a back key-up event (code 4) to the activity's own onKeyDown, so this
				// button behaves like the hardware back key.
				activity.onKeyDown(4, new KeyEvent(1, 4));
			} else if (view == activity.submitButton) {
				// Blank or whitespace-only input is ignored, so bindVoucher runs only when some
				// text was entered.
				if (!TextUtils.isEmpty(activity.voucherInput.getText()
						.toString().trim())) {
					activity.bindVoucher();
				}
			} else if (view == activity.bindHintView) {
				Intent intent = new Intent(activity, LotteryWebActivity.class);
				intent.putExtra("title", activity.getResources().getString(R.string.vouchers_help_title));

				intent.putExtra("url",
						"http://msite.shop.example/ClientAssist/help01.html");
				activity.startActivity(intent);
			}
		}
	}
}
