/*
 * Radio-group listener for the pay-method screen: it stores the newly checked view id on the
 * activity before calling savePayMethod, so the save reads the updated id.
 */
package com.elreza.createorder;

import android.widget.RadioGroup;

class CommonPayModifyCheckListener implements RadioGroup.OnCheckedChangeListener{
	final CommonPayModifyActivity activity;
	
	CommonPayModifyCheckListener(CommonPayModifyActivity act){
		activity = act;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.selectedPayViewId = checkedId;
		activity.savePayMethod();		
	}

}
