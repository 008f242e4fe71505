/*
 * Handles the confirm button of a ConfirmDialog: it closes the dialog first, then asks the order
 * activity to reload its data through refreshCashBack.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * 确认按钮监听器
 */
class ConfirmClickListener implements View.OnClickListener
{

	final MobileBuyOrderActivity activity;
	final ConfirmDialog dialog;

	ConfirmClickListener(MobileBuyOrderActivity activity, ConfirmDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View v)
	{
		dialog.dismiss();

		// 刷新数据
		activity.refreshCashBack();
	}
}
