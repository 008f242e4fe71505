/*
 * Applies the cash-back tab's background results on the UI thread. Message 0 follows a cancel and
 * reloads the first page when the reply's ret is "0"; message 1 follows a page load. A page load
 * replaces or appends rows depending on forceRefresh, sets the footer from the next-page token,
 * then empties pendingCashBacks and clears loading.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.R;

class SecondTabHandler extends Handler
{

	final MobileBuyOrderListActivity.CashBackTab tab;

	SecondTabHandler(MobileBuyOrderListActivity.CashBackTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 0:
			{
				// A null or failed cancel reply leaves emptyLayout and the list as they are.
				if (tab.listActivity.response != null)
				{
					// 判断报文状况
					if ("0".equals(tab.listActivity.response.getRet()) && "0".equals(tab.listActivity.response.getRet()))
					{
						tab.listActivity.emptyLayout.setVisibility(View.GONE);
						tab.loadPage(false);
					}
				}
			}
				break;
			case 1:
				String errorMessage = tab.listActivity.getString(R.string.networkErrorText);
				String error = msg.getData().getString("err");

				if (!TextUtils.isEmpty(error))
				{
					// With forceRefresh set, the error is ignored and the rows already shown are
					// kept.
					if (!tab.forceRefresh)
					{
						tab.cashBacks.clear();
						// Only the network-error string shows the error view; any other server
						// text becomes the empty-state message.
						if (errorMessage.equals(error))
							tab.showError(errorMessage);
						else
							tab.showEmpty(error);

						// An empty keyword ends paging, so the footer is hidden below.
						tab.keyword = "";
					}
				}
				else
				{
					// 刷新成功后，清除数据，重新填充
					if (!tab.forceRefresh)
					{
						// A non-forced load drops the old rows and sets the adapter again before
						// the new rows are appended.
						tab.cashBacks.clear();
						tab.listView.setAdapter(tab.adapter);
					}
					// 将新数据加入队列
					if (tab.pendingCashBacks != null && tab.pendingCashBacks.size() > 0)
					{
						tab.hideContent();
						tab.cashBacks.addAll(tab.pendingCashBacks);
					}
					else if (!tab.forceRefresh)
						tab.showEmpty(tab.listActivity.getString(R.string.emptyListText));
				}

				tab.listView.stopLoadMore();
				// The footer is visible only while a next-page token remains; for example, "3"
				// shows it, while "" or "0" hides it.
				if (!TextUtils.isEmpty(tab.keyword) && !"0".equals(tab.keyword))
					tab.listView.setFooterVisibility(View.VISIBLE);
				else
					tab.listView.setFooterVisibility(View.GONE);

				tab.pendingCashBacks.clear();
				tab.onLoadFinished();
				tab.adapter.notifyDataSetChanged();
				// Clearing loading last lets the load-more listener start a new fetch.
				tab.loading = false;
				break;
		}
	}
}
