/*
 * On the first focus change of either kind, clears phoneEdit unless isDefault is already true. It
 * then sets isDefault, so later focus changes leave the text alone.
 */
package com.elreza.createorder;

import android.view.View;

class FirstFocusClearListener implements View.OnFocusChangeListener {

	final NewDeliveryAddressActivity activity;

	FirstFocusClearListener(NewDeliveryAddressActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!this.activity.isDefault)
			this.activity.phoneEdit.setText("");
		this.activity.isDefault = true;

	}

}
