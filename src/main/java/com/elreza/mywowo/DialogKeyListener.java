package com.elreza.mywowo;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogKeyListener implements DialogInterface.OnKeyListener
{
	/** 上下文的页面.*/
	final ScoreRecordActivity activity;

	
	DialogKeyListener(final ScoreRecordActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * 监听返回键点击.
	 *
	 * @param dialog dialog.
	 * @param keyCode keyCode.
	 * @param event  KeyEvent.
	 * @return 始终返回false, 不消费该事件.
	 */
	@Override
	public boolean onKey(final DialogInterface dialog, final int keyCode, final KeyEvent event)
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			activity.loadingDialog.dismiss();
		}
		// Returns false so the dialog still handles the key itself. Dismissing here does not stop
		// a load that is running.
		return false;
	}
}
