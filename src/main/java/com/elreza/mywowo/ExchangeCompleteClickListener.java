/*
 * Click handler for the exchange-complete screen: each tap asks the owning
 * ExchangeCompleteActivity to send its close broadcast.
 */
package com.elreza.mywowo;

import android.view.View;

/**
 * <p/>
 * Name: ExchangeCompleteClickListener
 * <p/>
 * Description: 购买完成按钮点击事件
 */
class ExchangeCompleteClickListener implements View.OnClickListener {
	
	final ExchangeCompleteActivity activity;

	ExchangeCompleteClickListener(ExchangeCompleteActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.sendCloseBroadcast();
	}
}
