/*
 * On a first-level row click, calls SelectPopView.populate with true, the row position and 0, then
 * stores the position as lastFirstSelect for SubItemClickListener to read.
 */
package com.elreza.view;

import android.view.View;
import android.widget.AdapterView;

class FirstItemClickListener implements AdapterView.OnItemClickListener {
	final SelectPopView view;
	FirstItemClickListener(SelectPopView view) {
		this.view = view;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View v, int position,
			long id) {
		SelectPopView.populate(view, true, position, 0);
		view.lastFirstSelect = position;
	}
}
