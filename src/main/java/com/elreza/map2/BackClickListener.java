/*
 * Debounces back-button clicks: a click over one second after the last accepted one reaches the
 * activity as a back key press.
 */
package com.elreza.map2;

import android.view.KeyEvent;
import android.view.View;

class BackClickListener implements View.OnClickListener {

	BackClickListener(VendorsMapActivity vendorsmapactivity){
		activity = vendorsmapactivity;
	}

	@Override
	public void onClick(View view) {
		// Math.abs also accepts a clock that moved backwards.
		if(Math.abs(System.currentTimeMillis() - activity.lastTime) > 1000L)
		{
			activity.lastTime = System.currentTimeMillis();
			if(view == activity.backButton)
				activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		}
	}
	
	final VendorsMapActivity activity;
}
