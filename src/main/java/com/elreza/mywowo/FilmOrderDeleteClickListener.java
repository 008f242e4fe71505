/*
 * Asks for confirmation before a film order is deleted. It builds a non-cancelable ConfirmDialog
 * with a title and prompt, wires OK to FilmOrderDeleteConfirmListener and cancel to
 * FilmOrderDeleteCancelListener, and gives both this listener and the same dialog so either can
 * dismiss it.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.R;
import com.elreza.view.ConfirmDialog;

/**
 * <p/>
 * Name: FilmOrderDeleteClickListener
 * <p/>
 * Description:  删除订单事件
 */
class FilmOrderDeleteClickListener implements View.OnClickListener {
	
	final WoWoFilmOrderActivity activity;

	FilmOrderDeleteClickListener(WoWoFilmOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		
		final ConfirmDialog dialog = new ConfirmDialog(activity);

		dialog.setTitleText("提示");
		dialog.setMessage("您确定要删除此订单吗？");
		// Cancelable is false, so the dialog is closed through its two buttons.
		dialog.setCancelable(false);
		dialog.setPositiveButtonRes(R.string.ok,
				new FilmOrderDeleteConfirmListener(this, dialog));
		
		dialog.setNegativeButtonRes(R.string.cancel,
				new FilmOrderDeleteCancelListener(this, dialog));
		dialog.show();
	}
}
