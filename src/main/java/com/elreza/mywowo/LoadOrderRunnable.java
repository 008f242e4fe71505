/*
 * Cancels one order from the history tab in the background and stores the reply in the list
 * activity's response field.
 */
package com.elreza.mywowo;

import api.WowoApi;

class LoadOrderRunnable implements Runnable
{

	final String orderId;
	final MobileBuyOrderListActivity.HistoryTab tab;
	
	LoadOrderRunnable(MobileBuyOrderListActivity.HistoryTab tab,String orderId)
	{
		this.tab = tab;
		this.orderId = orderId;
	}
	
	@Override
	public void run()
	{

		try
		{
			// 取消订单
			tab.listActivity.response = WowoApi.getInstance().cancelMaidan(tab.context, orderId, "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Message 0 is sent even on failure, and the handler then uses response to decide
			// whether to reload.
			tab.handler.sendEmptyMessage(0);
		}
	}
}
