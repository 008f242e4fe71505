package com.elreza.createorder;

import android.content.Intent;
import android.view.View;

class OpenAddressListClickListener implements View.OnClickListener {

	final ProduceOrderActivity activity;

	OpenAddressListClickListener(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onClick(final View v) {
		// Passes the current address text and its id to the list screen. addressInfo must be set
		// before this click, because it is dereferenced.
		Intent intent = new Intent(activity.context, DeliveryAddressListActivity.class);
		intent.putExtra("transfer_goodis_address_zx", activity.address.getAddress());
		intent.putExtra("addressid", activity.addressId);
		activity.startActivity(intent);
	}

}
