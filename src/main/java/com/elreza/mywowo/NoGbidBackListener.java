package com.elreza.mywowo;

import android.view.View;

/**
 * 关闭按钮点击的监听
 */
class NoGbidBackListener implements View.OnClickListener
{
	/** 关闭按钮监听的具体页面 */
	final NoGbidActivity activity;
	
	/**
	 * 构造方法
	 * @param activity	具体的页面
	 * */
	NoGbidBackListener(NoGbidActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 关闭
	 * */
	@Override
	public void onClick(View view)
	{
		// Closes the page directly, without going through onKeyDown.
		activity.finish();
	}
}
