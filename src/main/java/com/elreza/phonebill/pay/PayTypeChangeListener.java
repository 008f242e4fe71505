/*
 * On every change in the pay-type group, records the checked radio button id as the selected pay
 * method and has the activity save it.
 */
package com.elreza.phonebill.pay;

import android.widget.RadioGroup;

class PayTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final PhoneBillPayActivity activity;

    PayTypeChangeListener(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        activity.selectedPayId = checkedId;
        activity.savePayMethod();
    }
}
