/*
 * Background fetch for the group-buy voucher page. It requests certificate detail for orderId,
 * loValue and position, stores the response on the activity and posts a code to activity.handler
 * for JuanHandler. Failures use 100002/100003, or 200002/200003 when showToast is set.
 */
package com.elreza.mywowo;

import api.WowoApi;
import android.os.Message;

/**
 * <p/>
 * Name: JuanLoader
 * <p/>
 * Description: 加载 团购券 详情界面数据
 */
class JuanLoader implements Runnable {
	
	final WoWoJuanActivity activity;
	final Message message;
	final boolean showToast;

	JuanLoader(WoWoJuanActivity activity, Message message, boolean showToast) {
		this.activity = activity;
		this.message = message;
		this.showToast = showToast;
	}

	@Override
	public void run() {
		
		try {
			
			// loValue + "" converts the value to a string; position is passed as stored.
			activity.certificateResponse = WowoApi.getInstance()
					.getCertificateDetail(activity, activity.orderId, activity.loValue + "",activity.position);
			
			if ("0".equals(activity.certificateResponse
					.getRet())) {
				message.what = 100001;
			} else {
				if (!showToast) {
					message.what = 100002;
				} else {
					message.what = 200002;
				}
			}
			
			activity.handler.sendMessage(message);
			
		} catch (final Exception e) {
			
			// Exceptions still post a code, so the handler always hears back.
			if (!showToast) {
				message.what = 100003;
			} else {
				message.what = 200003;
			}
			
			e.printStackTrace();
			
			activity.handler.sendMessage(message);
		}
	}
}
