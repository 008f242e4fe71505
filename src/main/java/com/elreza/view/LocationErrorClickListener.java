/*
 * When the option dialog holds a vendor, starts VendorLocErrActivity from the dialog's context
 * with the whole Vendor object under the "vendor" extra, then dismisses; without a vendor a click
 * does nothing.
 */
package com.elreza.view;

import android.content.Intent;
import android.view.View;

import com.elreza.VendorLocErrActivity;

class LocationErrorClickListener implements View.OnClickListener {
	final VendorOptionDialog dialog;
	LocationErrorClickListener(VendorOptionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		if (dialog.vendor != null) {
			Intent intent = new Intent(dialog.context,
					VendorLocErrActivity.class);
			intent.putExtra("vendor", dialog.vendor);
			dialog.context.startActivity(intent);
			dialog.dismiss();
		}

	}
}
