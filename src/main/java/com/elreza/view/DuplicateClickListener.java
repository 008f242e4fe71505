/*
 * On click, when the option dialog holds a vendor, loads the shared confirm dialog with a "vendor
 * duplicated?" message and tag "2", shows it, and dismisses the option dialog.
 */
package com.elreza.view;

import android.view.View;

class DuplicateClickListener implements View.OnClickListener {
	final VendorOptionDialog dialog;
	DuplicateClickListener(VendorOptionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		if (dialog.vendor != null) {
			dialog.confirmDialog.setMessage("确定该商家重复？");
			dialog.confirmDialog.setText("2");
			dialog.confirmDialog.show();
			dialog.dismiss();
		}
	}
}
