/*
 * Confirm handler of the refund dialog. It closes the dialog and opens RefundWebViewActivity with
 * the order id and the "refundurl" stored in the activity's preferences. It reaches the order
 * screen through the RefundConfirmClickListener it holds.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.elreza.myaccount.RefundWebViewActivity;
import com.elreza.view.ConfirmDialog;

class RefundWebClickListener implements OnClickListener {
	
	final RefundConfirmClickListener activity;
	final ConfirmDialog dialog;
	
	RefundWebClickListener(RefundConfirmClickListener activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
		String url = activity.activity.preferences.getString(
				"refundurl", "");
		// When no refund URL has been saved, the dialog just closes and no screen opens.
		if (!TextUtils.isEmpty(url)) {
			Intent intent = new Intent(activity.activity.activity, RefundWebViewActivity.class);
			intent.putExtra("refundid", activity.activity.order.getOrderId());
			intent.putExtra("url", url);
			activity.activity.startActivity(intent);
		}
	}
}
