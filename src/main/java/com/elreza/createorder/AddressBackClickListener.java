/*
 * Back-button handler for the delivery address screen. It finishes the activity only when
 * activity.confirmDiscard() returns false, and otherwise leaves the screen open.
 */
package com.elreza.createorder;

import android.view.View;

class AddressBackClickListener implements View.OnClickListener {

	final NewDeliveryAddressActivity activity;

	AddressBackClickListener (NewDeliveryAddressActivity activity){
		this.activity = activity;
	}


	public void onClick(View paramView) {
		if (!activity.confirmDiscard())
			activity.finish();

	}

}
