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
		// Passes the current address text (the hint when there is no address) and its id to the
		// list screen.
		Intent intent = new Intent(activity.context, DeliveryAddressListActivity.class);
		intent.putExtra("transfer_goodis_address_zx", activity.addressText.getText().toString());
		intent.putExtra("addressid", activity.addressId);
		activity.startActivity(intent);
	}

}
