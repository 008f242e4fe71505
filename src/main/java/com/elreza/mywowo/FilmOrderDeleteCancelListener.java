/*
 * Negative-button handler for the film order delete confirmation built by
 * FilmOrderDeleteClickListener; a tap only dismisses the dialog and sends no delete request.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * <p/>
 * Name: FilmOrderDeleteCancelListener
 * <p/>
 * Description: 取消删除电影订单事件
 */
class FilmOrderDeleteCancelListener implements View.OnClickListener {
	
	final FilmOrderDeleteClickListener outer;
	final ConfirmDialog dialog;

	FilmOrderDeleteCancelListener(FilmOrderDeleteClickListener outer,
			ConfirmDialog dialog) {
		this.outer = outer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}
