/*
 * Stores the newly checked radio button id on the pay-method screen, then calls savePayMethod so
 * that each change is saved immediately.
 */
package com.elreza.createorder;

import android.widget.RadioGroup;

class PayModifyCheckListener implements RadioGroup.OnCheckedChangeListener {
	final PayModifyActivity activity;

	PayModifyCheckListener(PayModifyActivity payModifyActivity) {
		activity = payModifyActivity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.checkedViewId = checkedId;

		activity.savePayMethod();

	}

}
