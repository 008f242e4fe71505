/*
 * Per-row delete action in the address list: each listener keeps the adapter and that row's
 * address. A click shows a confirmation dialog whose buttons get ConfirmDeleteClickListener and
 * CancelDeleteClickListener, both given this listener and the dialog.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.R;
import com.elreza.entity.UserAddress;
import com.elreza.view.ConfirmDialog;

class DeleteAddressClickListener implements View.OnClickListener {

	final DeliveryAddressListActivity.AddressAdapter adapter;
	final UserAddress address;
	
	DeleteAddressClickListener(DeliveryAddressListActivity.AddressAdapter adt, UserAddress add){
		adapter = adt;
		address = add;
	}
	
	@Override
	public void onClick(View v) {
		final ConfirmDialog dialog = new ConfirmDialog(adapter.outer.context);
		dialog.setTitleText("提示");
		dialog.setMessage("确认删除该地址吗？");
		// Not cancelable, so back or an outside tap cannot close it; the user must choose one of
		// the two buttons.
		dialog.setCancelable(false);
		dialog.setPositiveButtonRes(R.string.sure, new ConfirmDeleteClickListener(this, dialog));
		dialog.setNegativeButtonRes(R.string.cancel, new CancelDeleteClickListener(this, dialog));
		dialog.show();
	}
}
