/*
 * Row click handler for the delivery address list, where list position p maps to addresses index p
 * - 1. In edit mode the tapped address goes to NewDeliveryAddressActivity for editing. Otherwise
 * only addresses whose in-range flag is "1" react: with a transfer address set, the list closes
 * and broadcasts the choice; without one, the tapped row becomes the only default.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.UserAddress;

class DeliveryAddressItemClickListener implements AdapterView.OnItemClickListener{
	final DeliveryAddressListActivity activity;
	
	DeliveryAddressItemClickListener(DeliveryAddressListActivity act){
		activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> view, View listItemView, int position, long id) {
		// Position 0 maps to no address and is ignored; for example, position 3 reads
		// addresses.get(2).
		if (position > 0) {
			UserAddress address = activity.addresses.get(position - 1);
			// 如果是编辑状态
			if (activity.editMode) {

				Intent intent = new Intent(activity.context, NewDeliveryAddressActivity.class);
				if (!TextUtils.isEmpty(activity.deliveryAccess) && activity.deliveryAccess.equals("account")) {
					intent.putExtra("delivery_access", "account");
				}
				Bundle bundle = new Bundle();
				bundle.putParcelable("new_deliveryaddress_intent_zx", address);
				intent.putExtra("transfer_goodis_address_zx", activity.transferAddress);
				intent.putExtra("addressid", activity.addressId);
				intent.putExtras(bundle);
				activity.startActivity(intent);
			} else {
				String edit = address.getInRange();
				if (edit != null && edit.equals("1")) {
					// The activity finishes and the chosen address is sent back through the
					// "com.elreza.selectaddress" broadcast.
					if (!TextUtils.isEmpty(activity.transferAddress)) {
						activity.finish();
						Intent intent = new Intent("com.elreza.selectaddress");
						Bundle bundle = new Bundle();
						bundle.putParcelable("address", address);
						intent.putExtras(bundle);
						activity.sendBroadcast(intent);
					} else {
						// Exactly one entry ends up default: tapping position 2 sets index 1 to
						// "1" and every other entry to "0", then the list is redrawn.
						for (int i = 0; i < activity.addresses.size(); i++) {
							UserAddress userAddress = activity.addresses.get(i);
							if (i == position - 1) {
								userAddress.setIsDefault("1");
							} else {
								userAddress.setIsDefault("0");
							}
						}
						activity.adapter.notifyDataSetChanged();
					}
				}
			}
		}
	}

}
