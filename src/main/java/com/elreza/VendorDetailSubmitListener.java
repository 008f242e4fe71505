/*
 * Submits the type picked in alertBuilder for the current shop, then closes the picker. While
 * activity.shopDetail is null, nothing is sent and the picker stays open.
 */
package com.elreza;

import android.view.View;

import com.elreza.entity.RequestParams;
import com.elreza.utils.AppConfig;

class VendorDetailSubmitListener implements View.OnClickListener {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorDetailActivity activity;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorDetailSubmitListener(VendorDetailActivity activity) {
		this.activity = activity;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void onClick(View v) {
		AppConfig.logInfo("type", activity.alertBuilder.getSelectedType());

		if (activity.shopDetail != null) {
			RequestParams params = new RequestParams();
			// The shop id goes in the second text slot and the selected type in the first.
			// submitComment receives them in that layout.
			params.setSecondText(activity.shopDetail.getShopid());
			params.setFirstText(activity.alertBuilder.getSelectedType());
			activity.submitComment(params);
			activity.alertBuilder.dismiss();
		}
	}
}
