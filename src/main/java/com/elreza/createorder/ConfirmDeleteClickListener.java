/*
 * Positive-button handler for the delete-address confirmation: it dismisses the dialog, then runs
 * the list activity's DeleteAddressTask with the id of the address the parent listener was built
 * for.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.view.ConfirmDialog;

class ConfirmDeleteClickListener implements View.OnClickListener{
	final DeleteAddressClickListener parent;
	final ConfirmDialog dialog;
	
	ConfirmDeleteClickListener(DeleteAddressClickListener dacl, ConfirmDialog cd){
		parent = dacl;
		dialog = cd;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		parent.adapter.outer.new DeleteAddressTask().execute(parent.address.getId());
		
	}

}
