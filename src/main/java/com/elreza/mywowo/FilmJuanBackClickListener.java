/*
 * Turns a tap on the film certificate page's back button into a synthetic back key event passed to
 * the activity's onKeyDown, so the button follows the same path as the hardware back key.
 */
package com.elreza.mywowo;

import android.view.KeyEvent;
import android.view.View;

/**
 * <p/>
 * Name: FilmJuanBackClickListener
 * <p/>
 * Description: 电影券详情按钮 返回按钮点击事件
 */
class FilmJuanBackClickListener implements View.OnClickListener {
	
	final WoWoFilmJuanActivity activity;

	FilmJuanBackClickListener(WoWoFilmJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(
				KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
}
