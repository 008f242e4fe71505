/*
 * Positive-button handler of the order delete dialog: it dismisses the dialog, then runs a
 * CancelOrderTask with outer.activity.activity, the current order id and the order status.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * <p/>
 * Name: OrderDeleteConfirmListener
 * <p/>
 * Description: 删除订单，选择“确定”按钮点击事件
 */
class OrderDeleteConfirmListener implements View.OnClickListener {
	final OrderDeleteClickListener outer;
	final ConfirmDialog dialog;

	OrderDeleteConfirmListener(OrderDeleteClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		
		dialog.dismiss();
		//删除订单请求
		new CancelOrderTask(outer.activity.activity,outer.activity.order.getOrderId(), outer.activity.orderStatus)
				.execute((Void) null);
	}
}
