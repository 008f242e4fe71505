/*
 * Runs the Alipay SDK payment for a prebuilt order string and always broadcasts a result, even
 * when the SDK throws.
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.elreza.utils.AppConfig;

class SafePayRunnable implements Runnable {
    final AlipayPayment payment;
    final String payInfo;

    SafePayRunnable(AlipayPayment mApayPayment, String str) {
        this.payment = mApayPayment;
        this.payInfo = str;
    }

    @Override
    public void run() {
        // An exception from PayTask leaves the result as "", so receivers get an empty "info"
        // rather than no broadcast.
        String result = "";
        try {
            result = new PayTask((Activity) this.payment.context).pay(this.payInfo);
        } catch (Exception e) {
        }
        Intent broadcast = new Intent("com.elreza.broadcast.pay.minial");
        // The raw payment result is written to the log before it is broadcast.
        AppConfig.logInfo("zx", "pay info=" + result);
        broadcast.putExtra("info", result);
        this.payment.context.sendBroadcast(broadcast);
    }
}
