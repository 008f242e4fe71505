/*
 * Finishes the score record page when the view this listener is attached to is clicked.
 */
package com.elreza.mywowo;

import android.view.View;

class FilterClickListener implements View.OnClickListener
{
	final ScoreRecordActivity activity;
	
	FilterClickListener(final ScoreRecordActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * 关闭当前的页面.
	 *
	 * @param target 点击的view.
	 */
	@Override
	public void onClick(final View target)
	{
		activity.finish();
	}
}
