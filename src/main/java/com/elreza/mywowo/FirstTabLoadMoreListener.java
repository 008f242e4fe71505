/*
 * Handles the history list's load-more request by fetching the next page or ending the request.
 */
package com.elreza.mywowo;

import android.text.TextUtils;

import com.elreza.view.CustomListView;

class FirstTabLoadMoreListener implements CustomListView.OnLoadMoreListener
{
	final MobileBuyOrderListActivity.HistoryTab tab;

	FirstTabLoadMoreListener(MobileBuyOrderListActivity.HistoryTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void onLoadMore()
	{

		// keyword holds the next-page token. An empty or "0" token means there is no further page,
		// and a load already in progress also ends the request without fetching.
		if (TextUtils.isEmpty(tab.keyword) || "0".equals(tab.keyword) || tab.loading)
		{
			tab.listView.stopLoadMore();
		}
		else
			tab.loadPage(true);
	}
}
