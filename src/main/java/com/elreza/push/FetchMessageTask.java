/*
 * Fetches one message from WowoApi on a worker thread and stores the result in the shared
 * PushService.response field. It then signals the service's handler with what 0 when ret is "0" (a
 * message to show) or 1 otherwise. It also records in wowoPrefs whether a fetch inside the morning
 * hour window succeeded.
 */
package com.elreza.push;

import android.content.Context;
import android.content.SharedPreferences;

import com.elreza.utils.AppConfig;
import com.elreza.utils.DateHelper;

import api.WowoApi;

/**
 * 获取消息
 * 
 */
class FetchMessageTask implements Runnable {

	final PushService service;

	FetchMessageTask(PushService service) {
		this.service = service;
	}

	@Override
	public void run() {
		
		SharedPreferences.Editor editor = service.getSharedPreferences("wowoPrefs", Context.MODE_PRIVATE).edit();
		
		// 获取信息
		try {
			service.response = WowoApi.getInstance().getOneMsg(service);
			
			// 上午请求成功
			if (DateHelper.isHourInRange(AppConfig.sizeSteps[0],AppConfig.sizeSteps[1])) {
				editor.putBoolean("hasnot_received_morning", false).commit();
			} 

			// With a null response no message is posted to the handler.
			if (service.response != null) {

				// 有消息推送
				if ("0".equals(service.response.getRet())) {
					service.handler.sendEmptyMessage(0);
				} else {
					service.handler.sendEmptyMessage(1);
				}
			}

		} catch (Exception e) {
			// On failure the handler still gets what 1, and inside the morning window the
			// morning-missed flag is set while the afternoon flag is cleared.
			service.handler.sendEmptyMessage(1);
			
			if (DateHelper.isHourInRange(AppConfig.sizeSteps[0], AppConfig.sizeSteps[1])) {
				editor.putBoolean("hasnot_received_morning", true).commit();
				editor.putBoolean("hasnot_received_afternoon", false).commit();
			}
			
			service.stopSelf();
		}
	}
}
