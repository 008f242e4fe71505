/*
 * Background job that fetches the cash-back detail for the activity's orderId into
 * cashBackResponse.
 */
package com.elreza.mywowo;

import api.WowoApi;

/**
 * 
 * @func 获取详情任务类
 */
class FetchInfoTask implements Runnable
{

	final MobileBuyOrderActivity activity;

	FetchInfoTask(MobileBuyOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{

		try
		{
			activity.cashBackResponse = WowoApi.getInstance().getCashBackDetail(activity.activityContext, activity.orderId, "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			// Sent in finally so the handler runs even after an exception, which leaves
			// cashBackResponse as it was.
			activity.dataHandler.sendEmptyMessage(0);
		}
	}
}
