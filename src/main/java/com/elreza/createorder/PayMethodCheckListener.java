/*
 * Radio-group listener for the pay screen: it stores the newly checked view id on the activity
 * first, then calls savePayType so the save reflects that id.
 */
package com.elreza.createorder;

import android.widget.RadioGroup;

class PayMethodCheckListener implements RadioGroup.OnCheckedChangeListener{
	
	final CommonPayActivity activity;
	
	PayMethodCheckListener(CommonPayActivity act){
		activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// 保存支付方式
		activity.checkedRadioId = checkedId;
		activity.savePayType();
	}

}
