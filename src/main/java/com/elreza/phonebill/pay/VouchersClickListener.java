/*
 * Opens the voucher list for a result with request code 10000, passing the mobile number under the
 * orderid key along with the current coupon. The result then returns to the pay activity with that
 * request code.
 */
package com.elreza.phonebill.pay;

import android.content.Intent;
import android.view.View;

import com.elreza.VouchersActivity;

class VouchersClickListener implements View.OnClickListener {
    final PhoneBillPayActivity activity;

    VouchersClickListener(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        Intent intent = new Intent(activity.context, VouchersActivity.class);

        intent.putExtra("orderid", activity.mobileNo);
        intent.putExtra("coupon", activity.coupon);
        activity.startActivityForResult(intent, 10000);
    }
}
