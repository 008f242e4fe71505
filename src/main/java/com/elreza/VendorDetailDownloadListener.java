/*
 * Opens a share dialog that offers the app download instead of a deal. A GroupBuyDetail is built
 * only to carry the title text. The dialog is kept in activity.activityResultDelegate, replacing
 * any dialog stored there before.
 */
package com.elreza;

import android.view.View;

import com.elreza.entity.GroupBuyDetail;
import com.elreza.view.ShareDialog;

class VendorDetailDownloadListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorDetailActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorDetailDownloadListener(VendorDetailActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onClick(View v) {
		GroupBuyDetail d = new GroupBuyDetail();
		d.setTitle(activity.getString(R.string.shareDownloadText));
		d.setSubTitle("");

		activity.activityResultDelegate = new ShareDialog(activity, d,
				"http://m.shopdeals.example/Download.ashx");
		// Tapping outside the dialog cancels it, so no separate close control is needed to leave
		// it.
		activity.activityResultDelegate.setCanceledOnTouchOutside(true);
		activity.activityResultDelegate.show();
	}
}
