/*
 * Fetches one page of the cash-back list (list type "1") in the background and stores the rows and
 * next-page token on the tab. It reports to tab.handler as message 1.
 */
package com.elreza.mywowo;

import api.WowoApi;
import android.os.Bundle;
import android.os.Message;

import com.elreza.R;

class SecondTabLoadListTask implements Runnable
{

	final boolean refresh;
	final MobileBuyOrderListActivity.CashBackTab tab;

	SecondTabLoadListTask(MobileBuyOrderListActivity.CashBackTab tab, boolean refresh)
	{
		this.tab = tab;
		this.refresh = refresh;
	}

	@Override
	public void run()
	{
		Message msg = new Message();
		String tmpKeyword = tab.keyword;
		// A non-refresh load starts from the first page with an empty token; a refresh continues
		// from the stored keyword.
		tmpKeyword = (!refresh) ? "" : tmpKeyword;
		try
		{
			tab.infosResponse = WowoApi.getInstance().getCashBackList(tab.listActivity, tmpKeyword, tab.listActivity.source, "1");

			// 判断data是否获取成功
			if ("-1".equals(tab.infosResponse.getRet()))
			{
				// A ret of "-1" passes the server text to the handler as the error.
				Bundle bundle = msg.getData();
				bundle.putString("err", tab.infosResponse.getTxt());
			}
			else
			{
				// An empty ret is reported with the generic network-error text.
				if ("".equals(tab.infosResponse.getRet()))
				{
					Bundle bundle = msg.getData();
					bundle.putString("err", tab.listActivity.getString(R.string.networkErrorText));
				}
				else
				{
					// The returned page token becomes the next load-more position.
					tab.keyword = tab.infosResponse.getPage();
					// 将成功获取的数据赋值给临时变量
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
			// Sent from finally so the handler always finishes the load, even after an exception.
			msg.what = 1;
			tab.handler.sendMessage(msg);
		}
	}
}
