/*
 * Click listener that asks the pay activity to show its exit dialog instead of leaving at once.
 */
package com.elreza.phonebill.pay;

import android.view.View;

class PayRefreshListener implements View.OnClickListener {
    final PhoneBillPayActivity activity;

    PayRefreshListener(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showExitDialog();
    }
}
