/*
 * Fetches one page of the history list (list type "0") off the UI thread. It stores the results in
 * the tab's shared fields and signals tab.handler with message 1.
 */
package com.elreza.mywowo;

import api.WowoApi;
import android.os.Bundle;
import android.os.Message;

import com.elreza.R;

class LoadOrderListTask implements Runnable
{

	final boolean refresh;
	final MobileBuyOrderListActivity.HistoryTab tab;

	LoadOrderListTask(MobileBuyOrderListActivity.HistoryTab tab, boolean refresh)
	{
		this.tab = tab;
		this.refresh = refresh;
	}

	@Override
	public void run()
	{
		Message msg = new Message();

		String tmpKeyword = tab.keyword;
		// A first-page load sends an empty page token; only a load-more, with refresh set to true,
		// sends the stored keyword.
		tmpKeyword = (!refresh) ? "" : tmpKeyword;
		try
		{
			tab.infosResponse = WowoApi.getInstance().getCashBackList(tab.listActivity, tmpKeyword, tab.listActivity.source, "0");

			// 判断data是否获取成功
			if ("-1".equals(tab.infosResponse.getRet()))
			{
				// Errors travel in the message bundle under "err", and the receiving handler
				// treats their presence as a failure.
				Bundle bundle = msg.getData();
				bundle.putString("err", tab.infosResponse.getTxt());
			}
			else
			{
				if ("".equals(tab.infosResponse.getRet()))
				{
					Bundle bundle = msg.getData();
					bundle.putString("err", tab.listActivity.getString(R.string.networkErrorText));
				}
				else
				{
					// On success, the next-page token and the new rows are stored for the handler
					// to merge.
					tab.keyword = tab.infosResponse.getPage();
					tab.pendingCashBacks = tab.infosResponse.getCashBackInfos();
				}
			}
		}
		catch (Exception e)
		{
			Bundle bundle = msg.getData();
			bundle.putString("err", tab.listActivity.getString(R.string.networkErrorText));
		}
		finally
		{
			// what is set to 1 in finally, so a result or an error is always delivered.
			msg.what = 1;
			tab.handler.sendMessage(msg);
		}
	}
}
