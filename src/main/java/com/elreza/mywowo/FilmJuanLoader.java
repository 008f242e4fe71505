/*
 * Background fetch for the film certificate page. It requests certificate info for the activity's
 * orderId and selectedIndex, stores the response on the activity, and always sends the supplied
 * message to activity.handler with a result code. showToast selects the refresh codes
 * 200002/200003 instead of 100002/100003 for failures.
 */
package com.elreza.mywowo;

import api.WowoApi;
import android.os.Message;

/**
 * <p/>
 * Name: FilmJuanLoader
 * <p/>
 * Description: 电影券详情页数据加载
 */
class FilmJuanLoader implements Runnable {
	final WoWoFilmJuanActivity activity;
	final Message message;
	final boolean showToast;

	FilmJuanLoader(WoWoFilmJuanActivity activity, Message message, boolean showToast) {
		this.activity = activity;
		this.message = message;
		this.showToast = showToast;
	}

	@Override
	public void run() {
		
		try {
			
			// selectedIndex + "" turns the index into a string, e.g. 0 becomes "0".
			activity.detailResponse = WowoApi.getInstance()
					.getMovieCertificateInfo(activity, activity.orderId,
							activity.selectedIndex + "");
			
			if ("0".equals(activity.detailResponse.getRet())) {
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
			
			// Any exception, including a NullPointerException from a null response, still posts a
			// code so the handler can leave the loading state.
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
