/*
 * Background fetch for the film order detail page. It requests movie order info for the current
 * order id and activity.loText, stores the response on the activity and posts a result code to
 * activity.handler for FilmOrderHandler. Failures use 100002/100003 unless showToast is set, then
 * 200002/200003.
 */
package com.elreza.mywowo;

import api.WowoApi;
import android.os.Message;

/**
 * <p/>
 * Name: FilmOrderLoader
 * <p/>
 * Description: 电影订单详情页面_数据加载
 */
class FilmOrderLoader implements Runnable {
	final WoWoFilmOrderActivity activity;
	final Message message;
	final boolean showToast;

	FilmOrderLoader(WoWoFilmOrderActivity activity, Message message, boolean showToast) {
		this.activity = activity;
		this.message = message;
		this.showToast = showToast;
	}

	@Override
	public void run() {
		
		try {
			
			// Reads activity.order before the request, so order must already be set; a null order
			// throws and is reported as 100003 or 200003.
			activity.orderDetailResponse = WowoApi.getInstance()
					.getMovieOrderInfo(activity, activity.order.getOrderId(),
							activity.loText);
			
			if ("0".equals(activity.orderDetailResponse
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
