/*
 * Opens the new-address screen from the address list. It passes along the list activity's transfer
 * address and address id, and adds an account marker only when the list was opened with that
 * access mode.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class AddDeliveryAddressClickListener implements View.OnClickListener{

	final DeliveryAddressListActivity activity;

	AddDeliveryAddressClickListener(DeliveryAddressListActivity act){
		activity = act;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity.context, NewDeliveryAddressActivity.class);
		// The marker is forwarded only for the exact value "account"; an empty or different access
		// value adds no extra.
		if (!TextUtils.isEmpty(activity.deliveryAccess) && activity.deliveryAccess.equals("account")) {
			intent.putExtra("delivery_access", "account");
		}
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("transfer_goodis_address_zx", activity.transferAddress);
		intent.putExtra("addressid", activity.addressId);
		activity.startActivity(intent);
	}

}
