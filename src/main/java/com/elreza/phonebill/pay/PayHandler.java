/*
 * Receives results on the main thread for the pay screen and acts on the activity's shared fields
 * by message code. Code 1 launches Alipay with the unescaped post data. Code 6 broadcasts the pay
 * details and then launches WeChat Pay. Code 10000 stores a fresh placement from PayTask and
 * redraws the order details.
 */
package com.elreza.phonebill.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import app.payment.AlipayPayment;
import app.payment.WeChatPayLauncher;
import com.elreza.utils.AppConfig;
import com.elreza.utils.Utils;

class PayHandler extends Handler {
    final PhoneBillPayActivity activity;

    PayHandler(PhoneBillPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        Bundle bundle;
        AppConfig.logInfo("zx", "paytype=" + activity.payTypeCode);
        // Any other code is ignored apart from the log line above.
        switch (msg.what) {
        case 1:
            new AlipayPayment(activity.context, Utils.unescapeXml(activity.payResponse
                    .getPostData()));
            break;
        case 6:
            // The result broadcast is sent before the WeChat launcher is created.
            activity.sendPayResultBroadcast(
                    activity.shopName, activity.price, activity.payableAmount, activity.tradeOrderId,
                    activity.mobileNo, activity.payResponse.getRefundMessage(), activity.refundStr,
                    activity.placeResponse.getReturnPrice());

            new WeChatPayLauncher(activity.context, activity.payResponse,
                    activity.placeResponse,
                    activity.placeResponse.getShopName());
            break;
        case 10000:

             bundle = msg.getData();
            // These keys match the ones PayTask writes. The activity-id key carries what PayTask
            // was given as activityId, and it is stored here as bindMobile.
            activity.placeResponse = bundle.getParcelable(PayTask.KEY_PLACE_RESPONSE);
            activity.bindMobile = bundle.getString(PayTask.KEY_ACTIVITY_ID);
            activity.placeLocation = bundle.getString(PayTask.KEY_PLACE_LO);
           
            if (activity.placeResponse != null) {
                activity.showPlaceInfo();
            }

        }

    }

}
