/*
 * Opens FilmSend2Msg to send the certificate by SMS, passing the activity's current certificate
 * under the "order" extra; it is whatever FilmJuanHandler last stored, which may still be null.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

/**
 * <p/>
 * Name: FilmJuanSendClickListener
 * <p/>
 * Description: 电影券详情页  发送手机短信
 */
class FilmJuanSendClickListener implements View.OnClickListener {
	
	final WoWoFilmJuanActivity activity;
	FilmJuanSendClickListener(WoWoFilmJuanActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		final Intent intent = new Intent(activity, FilmSend2Msg.class);
		intent.putExtra("order", 	activity.certificate);
		activity.startActivity(intent);
	}
}
