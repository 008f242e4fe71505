/*
 * Forwards every click on the view it is attached to by toggling the owning FilmSend2Msg screen's
 * optionBox.
 */
package com.elreza.mywowo;

import android.view.View;

class ToggleClickListener implements android.view.View.OnClickListener {
	final FilmSend2Msg owner;

	ToggleClickListener(FilmSend2Msg filmsend2msg) {
		super();
		owner = filmsend2msg;
	}

	@Override
	public void onClick(View view) {
		owner.optionBox.toggle();
	}
}
