/*
 * Click handler for a layout on FilmSend2Msg. Every click on that layout toggles screen.agreeBox.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

class LayoutClickListener implements OnClickListener {
	
	final FilmSend2Msg screen;
	
	LayoutClickListener(FilmSend2Msg screen) {
		this.screen = screen;
	}
	
	@Override
	public void onClick(View v) {
		screen.agreeBox.toggle();
	}
}
