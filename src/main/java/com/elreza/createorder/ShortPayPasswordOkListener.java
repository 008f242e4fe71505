package com.elreza.createorder;

import com.elreza.view.SetPasswordDialog;

/** "设置" in the short page's set-password dialog, as on the balance page. */
class ShortPayPasswordOkListener extends PayPasswordOkListener {

	ShortPayPasswordOkListener(PayWithBalanceShortActivity activity, SetPasswordDialog dialog) {
		super(activity, PayWithBalanceShortActivity.getCheckBox(activity), PayWithBalanceShortActivity.getPrefs(activity),
				dialog);
	}
}
