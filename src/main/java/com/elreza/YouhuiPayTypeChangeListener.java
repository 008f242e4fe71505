/*
 * Records the newly checked radio button id as the selected pay method and then calls
 * updatePayMethodPref. Changes made before prepare data has loaded are ignored.
 */
package com.elreza;

import android.widget.RadioGroup;

class YouhuiPayTypeChangeListener implements RadioGroup.OnCheckedChangeListener {
	final YouhuiMaidanActivity activity;

	YouhuiPayTypeChangeListener(YouhuiMaidanActivity youhuiMaidanActivity) {
		activity = youhuiMaidanActivity;
	}

	public void onCheckedChanged(RadioGroup group,
			int checkedRadioButtonId) {
		if (activity.prepareResponse != null) {
			activity.selectedPayMethodId = checkedRadioButtonId;
			activity.updatePayMethodPref();
		}
	}
}
