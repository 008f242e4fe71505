/*
 * Hides the select popup on click, then calls its select with the stored selectedFirst and
 * selectedSub and false as the last argument.
 */
package com.elreza.view;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
	final SelectPopView view;
	CloseClickListener(SelectPopView view) {
		this.view = view;
	}
	@Override
	public void onClick(View v) {
		view.setVisibility(View.GONE);
		view.select(view.selectedFirst, view.selectedSub, false);
	}
}
