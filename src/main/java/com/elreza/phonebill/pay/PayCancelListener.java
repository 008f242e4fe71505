/*
 * Handles the confirm button of the exit dialog on the pay screen. When an order was placed, it
 * cancels that order on a background thread. It then dismisses the dialog, broadcasts the Alipay
 * close action and finishes the activity without waiting for the cancel.
 */
package com.elreza.phonebill.pay;

import android.content.Intent;
import android.view.View;

import com.elreza.view.ConfirmDialog;

class PayCancelListener implements View.OnClickListener {
    final PhoneBillPayActivity activity;
    final ConfirmDialog dialog;

    PayCancelListener(PhoneBillPayActivity activity, ConfirmDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        if (activity.placeResponse != null) {
            new Thread(new ClosePayTradeRunnable(activity, activity.placeResponse.getOrderId())).start();
        }
        dialog.dismiss();
        Intent intent = new Intent("com.elreza.alipayclose");
        activity.sendBroadcast(intent);
        activity.finish();
    }
}
