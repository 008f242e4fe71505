/*
 * Close-button handler for the address list: it lets the activity handle its selection first and
 * only then asks it to finish.
 */
package com.elreza.createorder;

import android.view.View;

class DeliveryAddressCloseListener implements View.OnClickListener {
	
	final DeliveryAddressListActivity activity;
	
	DeliveryAddressCloseListener(DeliveryAddressListActivity act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithSelection();
		activity.finish();

	}

}
