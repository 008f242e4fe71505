/*
 * Shows four vendor options from vendor_option_dialog, each wired to a listener that reads this
 * dialog's package-private fields. Info and location errors open activities for the vendor given
 * to setVendor, while closed and duplicate hand off to the caller's ConfirmDialog with a tag.
 * Without a vendor every option does nothing.
 */
package com.elreza.view;

import android.app.Dialog;
import android.content.Context;
import android.view.WindowManager;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Vendor;

/**
 * 商家选项dialog
 * 
 */

public class VendorOptionDialog extends Dialog {

	Context context;
	Vendor vendor;

	TextView infoErrorView;
	TextView locationErrorView;
	TextView closedView;
	TextView duplicateView;
	ConfirmDialog confirmDialog;

	public void setVendor(Vendor vendor) {
		this.vendor = vendor;
	}

	public VendorOptionDialog(Context context, ConfirmDialog confirmDialog) {
		super(context, R.style.dialog);
		this.context = context;
		this.confirmDialog = confirmDialog;
		setContentView(R.layout.vendor_option_dialog);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);

		infoErrorView = (TextView) findViewById(R.id.info_error);
		locationErrorView = (TextView) findViewById(R.id.location_error);
		closedView = (TextView) findViewById(R.id.closed);
		duplicateView = (TextView)findViewById(R.id.duplicate);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Fresh listeners are attached each time the dialog starts, replacing those from an earlier
	 * showing.
	 */
	@Override
	protected void onStart() {
		infoErrorView.setOnClickListener(new InfoErrorClickListener(this));

		locationErrorView
				.setOnClickListener(new LocationErrorClickListener(this));

		closedView.setOnClickListener(new ClosedClickListener(this));

		duplicateView.setOnClickListener(new DuplicateClickListener(this));
		super.onStart();
	}

}
