/*
 * Click listener that closes the create-order screen by finishing its activity, with no
 * confirmation and no result set.
 */
package com.elreza.phonebill.pay;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final PhoneBillCreateOrderActivity activity;

    FinishClickListener(PhoneBillCreateOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        activity.finish();

    }
}
