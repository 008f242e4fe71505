/*
 * Positive-button handler of the film order delete dialog: it dismisses the dialog, then starts a
 * DeleteOrderTask for the order currently held by the outer listener's activity, passing an empty
 * string as the third argument.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * <p/>
 * Name: FilmOrderDeleteConfirmListener
 * <p/>
 * Description: 删除电影订单，确认事件
 */
class FilmOrderDeleteConfirmListener implements View.OnClickListener {
	
	final FilmOrderDeleteClickListener outer;
	final ConfirmDialog dialog;

	FilmOrderDeleteConfirmListener(FilmOrderDeleteClickListener outer, ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
		new DeleteOrderTask(outer.activity,
				outer.activity.order.getOrderId(), "")
				.execute((Void) null);
	}
}
