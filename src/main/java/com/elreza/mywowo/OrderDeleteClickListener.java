/*
 * Asks for confirmation before an order is deleted. It builds a non-cancelable ConfirmDialog whose
 * prompt depends on activity.orderStatus, wires OK to OrderDeleteConfirmListener and cancel to
 * OrderDeleteCancelListener, and gives both the same dialog so either can dismiss it.
 */
package com.elreza.mywowo;

import android.text.TextUtils;
import android.view.View;

import com.elreza.R;
import com.elreza.view.ConfirmDialog;

/**
 * <p/>
 * Name: OrderDeleteClickListener
 * <p/>
 * Description: 删除订单点击事件
 */
class OrderDeleteClickListener implements View.OnClickListener {
	
	final WoWoOrderActivity activity;

	OrderDeleteClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);

		dialog.setTitleText("提示");
		
		// Status "1" gets the stronger warning that related vouchers and reviews are deleted too
		// and cannot be restored; a null, empty or other status gets the plain prompt.
		if (!TextUtils.isEmpty(activity.orderStatus) &&
				activity.orderStatus.equals("1")) {
			dialog.setMessage("删除该订单，相关的窝窝券和评价内容也将被删除，并且不可恢复！确定要删除吗？");
		} else {
			dialog.setMessage("您确定要删除此订单吗？");
		}
		
		dialog.setCancelable(false);
		dialog.setPositiveButtonRes(R.string.ok,
				new OrderDeleteConfirmListener(this, dialog));
		
		dialog.setNegativeButtonRes(R.string.cancel,
				new OrderDeleteCancelListener(this, dialog));
		
		dialog.show();
	}
}
