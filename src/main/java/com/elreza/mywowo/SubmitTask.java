/*
 * Cancels the order shown on the detail screen in the background, stores the reply in baseResponse
 * and sends message 0 to payHandler, even when the call throws.
 */
package com.elreza.mywowo;

import api.WowoApi;

class SubmitTask implements Runnable
{
	final MobileBuyOrderActivity activity;

	SubmitTask(MobileBuyOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{

		try
		{
			activity.baseResponse = WowoApi.getInstance().cancelMaidan(activity.activityContext, activity.orderId, "");
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			activity.payHandler.sendEmptyMessage(0);
		}
	}
}
