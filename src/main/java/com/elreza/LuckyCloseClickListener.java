/*
 * When the close view is tapped, finishes the draw screen and then dismisses its alert dialog.
 */
package com.elreza;

import android.view.View;

/**
 * 关闭提示框
 *
 */
class LuckyCloseClickListener implements View.OnClickListener {

	final LuckyActivity activity;

	LuckyCloseClickListener(LuckyActivity a){
		this.activity = a;
	}

	@Override
	public void onClick(View v) {

		activity.finish();
		activity.alertDialog.dismiss();
	}

}
