/*
 * Closes the given ConfirmDialog when its close button is tapped; the stored activity reference is
 * not used here.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.ConfirmDialog;

/**
 * 关闭按钮监听器
 * 
 */
class DismissClickListener implements View.OnClickListener
{
	final MobileBuyOrderActivity activity;
	final ConfirmDialog dialog;

	DismissClickListener(MobileBuyOrderActivity activity, ConfirmDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;

	}

	@Override
	public void onClick(View v)
	{

		// 关闭对话框
		dialog.dismiss();
	}

}
