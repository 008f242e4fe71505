package com.elreza.mywowo;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回按钮的点击监听
 */
class MoreDetailCloseListener implements View.OnClickListener
{
	@Override
	public void onClick(View v)
	{
		// Sends the button through the activity's back-key handling so it behaves like the
		// hardware back key.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}
	
	/** 更多详细信息页面的activity */
	final MoreDetailActivity activity;
	
	/**
	 * 构造方法
	 * @param activity	具体的更多详细信息页面
	 * */
	MoreDetailCloseListener(MoreDetailActivity activity)
	{
		super();
		this.activity = activity;
	}
}
