/*
 * Starts payment for the placed order. The selected pay type is copied into payTypeCode first,
 * because the request task reads it when it is built.
 */
package com.elreza.phonebill.pay;

import android.view.View;

class PayConfirmListener implements View.OnClickListener {
    final PhoneBillPayActivity activity;

    PayConfirmListener(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.updatePayTypeCode();
        // placeResponse must already be set, for example by message 10000, because its order id is
        // read here.
        activity.new PayRequestTask(activity.context, activity.mobileNo, activity.discountAmount, activity.placeResponse.getOrderId(),
                activity.placeLocation, activity.payTypeCode, activity.couponCode).execute((Void) null);
    }
}
