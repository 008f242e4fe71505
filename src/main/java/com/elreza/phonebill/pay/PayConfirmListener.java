package com.elreza.phonebill.pay;

import android.view.View;

class PayConfirmListener implements View.OnClickListener {
    final PhoneBillPayActivity activity;

    PayConfirmListener(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // payTypeCode must be refreshed from the current selection before SubmitPayTask reads it.
        activity.updatePayTypeCode();
        activity.new SubmitPayTask(activity.context, activity.mobileNo, activity.discountAmount, activity.couponCode,
                activity.payTypeCode, activity.placeLocation).execute((Void) null);
    }
}
