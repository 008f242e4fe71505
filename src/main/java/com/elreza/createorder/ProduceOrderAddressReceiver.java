/*
 * Receives a picked delivery address by broadcast and copies it into ProduceOrderActivity. Its id,
 * range code and default flag go into fields, and the consignee, mobile and full address are shown
 * as two lines of HTML in addressText. With no address in the extras, the id is cleared, the arrow
 * hidden and a no-address string shown.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.elreza.R;
import com.elreza.entity.UserAddress;

class ProduceOrderAddressReceiver extends BroadcastReceiver {
	final ProduceOrderActivity activity;

	ProduceOrderAddressReceiver(ProduceOrderActivity produceorderactivity) {
		this.activity = produceorderactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		// getExtras returns null for an intent without extras, and getParcelable on it would then
		// throw, so the sender has to attach a bundle.
		UserAddress useraddress = (UserAddress) bundle.getParcelable("address");
		if (useraddress != null) {
			activity.addressId = useraddress.getId();
			// the list lets only in-range addresses be picked; submitOrder checks this code
			activity.deliveryCode = useraddress.getInRange();
			activity.addressText.setText(useraddress.getAddress());
			activity.addressText.setText(Html.fromHtml((new StringBuilder("<font>")).append(useraddress.getConsignee()).append("</font>")
					.append("<br>").append("<font>").append(useraddress.getMobile())
					.append("&nbsp;&nbsp;").append(useraddress.getProvince())
					.append(useraddress.getCity()).append(useraddress.getDistrict())
					.append(useraddress.getAddress()).append("</font>")
					.toString()));
			// Only the exact string "1" counts as default; null, empty or any other value takes
			// the else branch, showing the arrow and setting addressFlag to "0".
			if (!TextUtils.isEmpty(useraddress.getIsDefault())
					&& useraddress.getIsDefault().equals("1")) {
				activity.addressArrow.setVisibility(View.GONE);
				activity.addressFlag = "1";
			} else {
				activity.addressArrow.setVisibility(View.VISIBLE);
				activity.addressFlag = "0";
			}
		} else {
			// Only the id is reset here; addressFlag and deliveryCode keep whatever values they
			// had before.
			activity.addressId = "";
			activity.addressArrow.setVisibility(View.GONE);
			activity.addressText.setText(context.getResources().getString(
					R.string.noAddress));
		}
	}
}
