/*
 * Retry action for the cash-back tab: it calls stopRefresh while contentLayout is visible and
 * otherwise reloads the first page with loadPage(false).
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.ContentView;

class SecondTabLoadListener implements ContentView.ContentViewRetryListener
{

	final MobileBuyOrderListActivity.CashBackTab tab;

	SecondTabLoadListener(MobileBuyOrderListActivity.CashBackTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void onRetry()
	{

		// 加载列表失败时，使用重新加载
		if (tab.listActivity.contentLayout.getVisibility() == View.VISIBLE)
			tab.listView.stopRefresh();
		else
			tab.loadPage(false);
	}
}
