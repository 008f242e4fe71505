/*
 * Listens for a broadcast carrying an Alipay result string and, by its status, either opens the
 * completion screen through the owning pay activity or places the bill order again. It reads shop
 * name, prices, order ids and both responses straight from the activity, so those fields must be
 * filled before the broadcast arrives.
 */
package com.elreza.phonebill.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elreza.utils.AppConfig;
import app.payment.AlipayResultParser;

class AlipayResultReceiver extends BroadcastReceiver {
    final PhoneBillPayActivity activity;

    AlipayResultReceiver(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String info = intent.getStringExtra("info");
            AppConfig.logInfo("zx", "info=" + info);
            AlipayResultParser parser = new AlipayResultParser(info);
            String resultStatus = parser.getResultStatus();

            // Only status 9000 counts as success; any other status, including a missing one, goes
            // to the retry branch.
            if (TextUtils.equals(resultStatus, "9000")) {
                activity.startWxPayActivity(activity.shopName, activity.price,
                        activity.payableAmount, activity.tradeOrderId, activity.mobileNo,
                        "phonebill_category", activity.payResponse.getRefundMessage(), activity.refundStr,
                        activity.placeResponse.getReturnPrice());
            } else {
                // The order is placed again with mode "1" and the activity's payHandler. When that
                // handler is set, a successful placement comes back as message 10000 rather than
                // as a new screen.
                new PayTask(activity, activity.mobileNo, activity.bindMobile, "1", activity.placeLocation,
                        activity.refundStr, activity.payHandler).execute((Void) null);
            }
        }
    }

}
