/*
 * Turns a tap on the film order page's back button into a synthetic back key event passed to the
 * activity's onKeyDown, matching the hardware back key.
 */
package com.elreza.mywowo;

import android.view.KeyEvent;
import android.view.View;

/**
 * <p/>
 * Name: FilmOrderBackClickListener
 * <p/>
 * Description: 电影页面返回按钮点击事件
 */
class FilmOrderBackClickListener implements View.OnClickListener {
	
	final WoWoFilmOrderActivity activity;

	FilmOrderBackClickListener(WoWoFilmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
