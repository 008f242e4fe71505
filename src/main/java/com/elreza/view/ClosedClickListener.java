/*
 * On click, when the option dialog holds a vendor, loads the shared confirm dialog with a "vendor
 * closed?" message and tag "1", shows it, and dismisses the option dialog.
 */
package com.elreza.view;

import android.view.View;

class ClosedClickListener implements View.OnClickListener {
	final VendorOptionDialog dialog;
	ClosedClickListener(VendorOptionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		if (dialog.vendor != null) {
			dialog.confirmDialog.setMessage("确定该商家已经关闭？");
			dialog.confirmDialog.setText("1");
			dialog.confirmDialog.show();
			dialog.dismiss();
		}
	}
}
