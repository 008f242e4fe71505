/*
 * Runs on the main thread after each fetch. It shows the fetched message when what is 0,
 * reschedules the message alarm using AppConfig.sizeSteps, and stops the PushService.
 */
package com.elreza.push;

import android.os.Handler;

import com.elreza.utils.AppConfig;
import com.elreza.utils.Utils;

/**
 * 停止服务Handler
 * 
 */
class ServiceStopHandler extends Handler {
	
	final PushService service;
	
	ServiceStopHandler(PushService service) {
		this.service = service;
	}
	
	@Override
	public void handleMessage(android.os.Message msg) {

		// a fetched message (what 0) is shown as a notification first
		if (msg.what == 0) {
			service.showNotification(service, service.response.getMessage());
		}
		// 停止服务时重新加入定时任务，定时获取消息
		Utils.getInstance().scheduleMessageAlarm(service, AppConfig.sizeSteps, true);

		// The service stops for every what value, always after the alarm has been rescheduled.
		service.stopSelf();
	}
}
