package com.elreza.mywowo;

import android.view.View;

/**
 * 重新加载点击的监听
 */
class MoreDetailRetryListener implements View.OnClickListener
{
	/** 重新加载点击的监听的具体页面 */
	final MoreDetailActivity activity;
	
	/**
	 * 构造方法
	 * @param activity	具体的页面
	 * */
	MoreDetailRetryListener(MoreDetailActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 重新加载
	 * */
	@Override
	public void onClick(View view)
	{
		// The retry button reloads through loadFromUrl, not through the quiet refresh path.
		activity.loadFromUrl();
	}
}
