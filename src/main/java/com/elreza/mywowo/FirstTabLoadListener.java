/*
 * Retry action for the history tab's content view: if contentLayout is visible it only calls
 * stopRefresh, otherwise it reloads the first page through loadPage(false).
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.ContentView;

class FirstTabLoadListener implements ContentView.ContentViewRetryListener
{

	final MobileBuyOrderListActivity.HistoryTab tab;

	FirstTabLoadListener(MobileBuyOrderListActivity.HistoryTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void onRetry()
	{
		if (tab.listActivity.contentLayout.getVisibility() == View.VISIBLE)
			tab.listView.stopRefresh();
		else
			tab.loadPage(false);
	}
}
