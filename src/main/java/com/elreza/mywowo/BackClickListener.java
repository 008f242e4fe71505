/*
 * Turns a click on the back button into a back key-up event passed to the page's onKeyDown, so the
 * button shares the hardware back key's handling.
 */
package com.elreza.mywowo;

import android.view.KeyEvent;
import android.view.View;

/**
 *返回按钮的点击监听
 *
 */
class BackClickListener implements View.OnClickListener
{
	/** 短信筛选发送的详细页面 */
	final Send2Msg activity;
	
	/**
	 *构造方法
	 *@param	activity	具体的页面
	 */
	BackClickListener(final Send2Msg activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * 返回
	 */
	@Override
	public void onClick(final View view)
	{
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}	
}
