/*
 * When the option dialog holds a vendor, starts VendorInfoErroActivity from the dialog's context
 * with the vendor's id under the "vendorid" extra, then dismisses the dialog; without a vendor a
 * click does nothing.
 */
package com.elreza.view;

import android.content.Intent;
import android.view.View;

import com.elreza.VendorInfoErroActivity;

class InfoErrorClickListener implements View.OnClickListener {
	final VendorOptionDialog dialog;
	InfoErrorClickListener(VendorOptionDialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View view) {
		if (dialog.vendor != null) {
			Intent intent = new Intent(dialog.context,
					VendorInfoErroActivity.class);
			intent.putExtra("vendorid", dialog.vendor.getVendorId());
			dialog.context.startActivity(intent);
			dialog.dismiss();
		}

	}
}
