/*
 * Focus handler that keeps the full address in activity.streetText and shows a shortened copy in
 * addressEdit while the field is unfocused. The full text comes back when the field regains focus.
 */
package com.elreza.createorder;

import android.view.View;

class AddressFocusListener implements View.OnFocusChangeListener {

	final NewDeliveryAddressActivity activity;

	AddressFocusListener(NewDeliveryAddressActivity activity){
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (!hasFocus) {
			this.activity.streetText = this.activity.addressEdit.getText().toString();
			// Example: with maxAddressLength 10 and a 15-character address, the first 7 characters
			// plus "..." are shown, exactly 10 in total. maxAddressLength must be at least 3 for
			// the substring bounds to hold.
			if (this.activity.streetText.length() > this.activity.maxAddressLength) {
				this.activity.addressEdit.setText("");
				String str = this.activity.streetText.substring(0, this.activity.maxAddressLength - "...".length()) + "...";
				this.activity.addressEdit.setText(str);
			}
		} else {
			this.activity.addressEdit.setText(this.activity.streetText);
			// Puts the cursor at the end of the restored text.
			this.activity.addressEdit.setSelection(this.activity.streetText.length());
		}
	}

}
