/*
 * Handles a load-more request from the cash-back list by fetching the next page or ending the
 * request.
 */
package com.elreza.mywowo;

import android.text.TextUtils;

import com.elreza.view.CustomListView;

class SecondTabLoadMoreListener implements CustomListView.OnLoadMoreListener
{
	final MobileBuyOrderListActivity.CashBackTab tab;

	SecondTabLoadMoreListener(MobileBuyOrderListActivity.CashBackTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void onLoadMore()
	{
		// 没有下一页或正在加载
		if (TextUtils.isEmpty(tab.keyword) || "0".equals(tab.keyword) || tab.loading)
			tab.listView.stopLoadMore();
		else
			tab.loadPage(true);
	}
}
