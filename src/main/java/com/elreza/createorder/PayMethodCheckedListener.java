/*
 * Stores the newly chosen payment-method radio id on the pay page, then calls savePayMethod.
 */
package com.elreza.createorder;

import android.widget.RadioGroup;

// 选择支付方式
class PayMethodCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final CinemaPayActivity activity;

	PayMethodCheckedListener(CinemaPayActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// The id is stored before savePayMethod runs, so that call sees the new choice.
		activity.selectedRadioId = checkedId;
		activity.savePayMethod();
	}
}
