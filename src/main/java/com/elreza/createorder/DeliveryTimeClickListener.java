/*
 * Opens the delivery-time picker with the activity's loaded times and its selection listener. A
 * null or empty list makes the tap do nothing.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.creatorder.util.DeliveryTimeDialog;

class DeliveryTimeClickListener implements View.OnClickListener {

	final ProduceOrderActivity activity;

	DeliveryTimeClickListener(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onClick(View v) {
		if (activity.deliveryTimes != null&&activity.deliveryTimes.size()>0) {
			new DeliveryTimeDialog(activity.context, activity.deliveryTimes, activity.deliveryTimeSelectedListener).show();
		}
	}

}
