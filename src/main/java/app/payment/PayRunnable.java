/*
 * Runs the Alipay SDK payment for a signed order string and broadcasts the raw result string under
 * "info".
 */
package app.payment;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable {
    final AlipayPayment payment;
    final String payInfo;

    PayRunnable(AlipayPayment mApayPayment, String str) {
        this.payment = mApayPayment;
        this.payInfo = str;
    }

    @Override
    public void run() {
        // PayTask.pay blocks until the user finishes, so this must run off the main thread, and
        // the payment's context must be an Activity. An exception here ends the thread with no
        // broadcast.
        String result = new PayTask((Activity) this.payment.context).pay(this.payInfo);
        Intent intent = new Intent("com.elreza.broadcast.pay.minial");
        intent.putExtra("info", result);
        this.payment.context.sendBroadcast(intent);
    }
}
