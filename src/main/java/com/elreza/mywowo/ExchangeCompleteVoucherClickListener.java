package com.elreza.mywowo;

import android.view.View;

class ExchangeCompleteVoucherClickListener implements View.OnClickListener
{
	/** 兑换结果页面.*/
	final ExchangeCompleteActivity activity;

	/**
	 * 构造方法.
	 *
	 * @param activity 兑换结果页面
	 */
	ExchangeCompleteVoucherClickListener(final ExchangeCompleteActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 点击事件回调.
	 *
	 * @param view 当前被单击的view.
	 */
	@Override
	public void onClick(final View view)
	{
		// Every click sends the broadcast; the clicked view is not checked.
		activity.sendVoucherBroadcast();
	}
}
