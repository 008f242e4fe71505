/*
 * Applies a choice from the delivery-time dialog: it shows the chosen time and marks just that
 * entry as selected.
 */
package com.elreza.createorder;

import com.elreza.creatorder.util.OnDeliveryTimeSelectedListener;
import com.elreza.entity.Deliverytime;

class DeliveryTimePickListener implements OnDeliveryTimeSelectedListener {

	final ProduceOrderActivity activity;

	DeliveryTimePickListener(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onSelected(int which) {
		// which is an index into deliveryTimes and must be in range, or get throws.
		final Deliverytime deliverytime = activity.deliveryTimes.get(which);
		activity.deliveryTimeText.setText(deliverytime.getTime());
		int deliverytimeSize = activity.deliveryTimes.size();
		for (int i = 0; i < deliverytimeSize; i++) {
			Deliverytime deliverytime2 = activity.deliveryTimes.get(i);
			if (i == which) {
				activity.deliveryTimeText.setText(deliverytime.getTime());
				// The selection flag is a string: "1" for the chosen entry and empty for all
				// others. The chosen entry's id becomes deliveryTimeId. For example, which = 1 of
				// 3 leaves the flags "", "1", "".
				deliverytime2.setSelected("1");
				activity.deliveryTimeId = deliverytime2.getId();
				
			} else {
				deliverytime2.setSelected("");
			}
		}
	}

}
