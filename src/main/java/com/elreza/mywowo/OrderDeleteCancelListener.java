/*
 * Negative-button handler for the order delete confirmation built by OrderDeleteClickListener; a
 * tap only dismisses the dialog and sends no cancel request.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * <p/>
 * Name: OrderDeleteCancelListener
 * <p/>
 * Description: 删除订单，选择“取消”按钮点击事件
 */
class OrderDeleteCancelListener implements View.OnClickListener {
	
	final OrderDeleteClickListener outer;
	final ConfirmDialog dialog;

	OrderDeleteCancelListener(OrderDeleteClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
