/*
 * Keeps the agreement checkbox's custom drawable in step with its checked state, switching between
 * the checked and unchecked images on every change.
 */
package com.elreza;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {

	final LoginRegActivity activity;
	
	AgreementCheckListener(LoginRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Reads the state from activity.agreementCheckBox itself rather than from the isChecked
		// argument.
		if (activity.agreementCheckBox.isChecked()) {
			activity.agreementCheckBox
					.setButtonDrawable(R.drawable.checkbox_checked);
		} else {
			activity.agreementCheckBox
					.setButtonDrawable(R.drawable.checkbox_unchecked);
		}
	}

}
