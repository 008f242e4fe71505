/*
 * Pull-to-refresh handler for the history list: while contentLayout is visible it only calls
 * stopRefresh, and otherwise it reloads the first page.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.CustomListView;

class FirstTabRefreshListener implements CustomListView.OnLoadMoreListener2
{

	final MobileBuyOrderListActivity.HistoryTab tab;

	FirstTabRefreshListener(MobileBuyOrderListActivity.HistoryTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void onRefresh()
	{
		// 加载列表失败时，使用重新加载
		if (tab.listActivity.contentLayout.getVisibility() == View.VISIBLE)
			tab.listView.stopRefresh();
		else
			tab.loadPage(false);
	}
}
