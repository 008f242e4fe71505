package com.elreza;

import android.os.Message;

import api.WowoApi;

/**
 * 请求钱包信息的Runnable类
 * Handler的消息600001，获取成功，Hanlder的消息600002，获取失败，出现异常时不发消息
 */
class LoadWalletInfoRunnable implements Runnable {
	final HomeActivity activity;

	final Message message;

	/**
	 * 构造函数
	 * 
	 * @param activity
	 */
	LoadWalletInfoRunnable(HomeActivity activity, Message message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public void run() {
		try {
			// The wallet response is stored on the activity before the message; success needs a
			// non-null response with ret "0".
			activity.walletResponse = WowoApi.getInstance().getMyWallet(activity, "");

			if (activity.walletResponse != null && "0".equals(activity.walletResponse.getRet())) {

				message.what = 600001;

			} else {
				message.what = 600002;
			}

			activity.handler.sendMessage(message);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
