/*
 * Validates the delivery address form, copying its fields into the activity, and starts
 * SaveAddressTask only when every check passes. The first failing check shows a toast and stops.
 */
package com.elreza.createorder;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elreza.utils.AppConfig;

class SubmitAddressClickListener implements View.OnClickListener {

	final NewDeliveryAddressActivity activity;

    SubmitAddressClickListener(NewDeliveryAddressActivity activity){
        this.activity = activity;
    }

	public void onClick(View paramView) {

		activity.receiverName = activity.nameEdit.getText().toString();
		AppConfig.logInfo("devuser", "strInput=" + activity.streetText);
		// While the address field is unfocused it may show a shortened copy ending in "...", so
		// the full text saved in streetText is used instead.
		if (activity.addressEdit.isFocused())
			activity.phone = activity.addressEdit.getText().toString();
		else
			activity.phone = activity.streetText;
		activity.tagCode = activity.postcodeEdit.getText().toString();

		activity.extraCode = activity.phoneEdit.getText().toString();

		if (TextUtils.isEmpty(activity.receiverName)) {
			Toast.makeText(activity.context, "填写收货人姓名", Toast.LENGTH_SHORT).show();
			return;
		}
		// The phone value needs at least 11 characters, so "1380000" is rejected.
		if (TextUtils.isEmpty(activity.extraCode) || activity.extraCode.length() < 11) {
			Toast.makeText(activity.context, "填写收货人手机号", Toast.LENGTH_SHORT).show();
			return;
		}
		if (TextUtils.isEmpty(activity.phone)) {
			Toast.makeText(activity.context, "填写收货人详细地址", Toast.LENGTH_SHORT).show();
			return;
		}
		// The postcode needs at least 6 characters.
		if ((TextUtils.isEmpty(activity.tagCode)) || (activity.tagCode.length() < 6)) {
			Toast.makeText(activity.context, "填写收货地址邮编", Toast.LENGTH_SHORT).show();
			return;
		}
		activity.new SaveAddressTask().execute((Void) null);

	}

}
