/*
 * Forwards a radio group's new checked id to the selection callback, then dismisses the dialog, so
 * any check change closes it.
 */
package com.elreza.creatorder.util;

import android.widget.RadioGroup;

class DeliveryTimeCheckListener implements RadioGroup.OnCheckedChangeListener {
	final DeliveryTimeDialog dialog;
	final OnDeliveryTimeSelectedListener listener;
	DeliveryTimeCheckListener(DeliveryTimeDialog deliveryTimeDialog, OnDeliveryTimeSelectedListener onDeliveryTimeSelectedListener) {
		super();
		dialog = deliveryTimeDialog;
		listener = onDeliveryTimeSelectedListener;
	}

	public void onCheckedChanged(RadioGroup radiogroup, int i) {
		// The id is the button's position in the delivery list, as set by the dialog.
		listener.onSelected(i);
		dialog.dismiss();
	}
}
