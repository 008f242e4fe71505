/*
 * Maps the switch state to rebateFlag "1" or "0" and recalculates, but only after prepare data has
 * loaded. Earlier toggles change nothing.
 */
package com.elreza;

import com.elreza.phonebill.pay.SwitchButton;

class YouhuiSwitchListener implements SwitchButton.ToggleListener {
	final YouhuiMaidanActivity activity;

	YouhuiSwitchListener(YouhuiMaidanActivity youhuiMaidanActivity) {
		activity = youhuiMaidanActivity;
	}

	public void onToggle(boolean checked) {
		if (activity.prepareResponse != null) {
			if (checked)
				activity.rebateFlag = "1";
			else
				activity.rebateFlag = "0";
			activity.recalculate();
		}
	}
}
