// Stand-in for the Alipay mobile SDK: PayTask.pay, which in the SDK shows the cashier and blocks
// until the user is done. There is no cashier here: every payment answers at once as cancelled by
// the user (resultStatus 6001), unless a test has called answerNextPayAsPaid(), which makes the
// next payment answer paid (resultStatus 9000, the order string echoed back in result).
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	private static boolean nextPayPaid;

	public PayTask(Activity activity) {
	}

	/** For tests only: the next pay() call answers paid. */
	public static synchronized void answerNextPayAsPaid() {
		nextPayPaid = true;
	}

	private static synchronized boolean takePaid() {
		boolean paid = nextPayPaid;
		nextPayPaid = false;
		return paid;
	}

	public String pay(String orderInfo) {
		if (takePaid()) {
			return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
		}
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
