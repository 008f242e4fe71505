/*
 * Negative-button handler for the delete-address confirmation dialog: it only dismisses the
 * dialog, so the address stays listed and no delete task starts.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class CancelDeleteClickListener implements View.OnClickListener{

	final DeleteAddressClickListener parent;
	final ConfirmDialog dialog;
	
	CancelDeleteClickListener(DeleteAddressClickListener dacl, ConfirmDialog cd){
		parent = dacl;
		dialog = cd;
	}
	
	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}

}
