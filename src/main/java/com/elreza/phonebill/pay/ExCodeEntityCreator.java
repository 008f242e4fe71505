package com.elreza.phonebill.pay;

/**
 * 以绑定手机号重新下单: 在界面线程上启动 PayTask (模式 "0", 首次下单), 结果发给 payHandler.
 */
class ExCodeEntityCreator implements Runnable {

	final PhoneBillPayActivity activity;
	final String bindMobile;

	ExCodeEntityCreator(PhoneBillPayActivity activity, String bindMobile) {
		this.activity = activity;
		this.bindMobile = bindMobile;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				new PayTask(activity.context, activity.mobileNo, bindMobile, "0",
						activity.placeLocation, activity.refundStr, activity.payHandler)
						.execute((Void) null);
			}
		});
	}
}
