package com.elreza.mywowo;

import android.os.Message;

/**
 * Loads the detail in the background. quiet marks a pull-to-refresh and selects the quiet failure
 * codes.
 */
class MoreDetailLoadRunnable implements Runnable
{
	final MoreDetailActivity activity;
	final Message message;
	final boolean quiet;
	
	MoreDetailLoadRunnable(MoreDetailActivity activity, Message message, boolean quiet)
	{
		super();
		this.activity = activity;
		this.message = message;
		this.quiet = quiet;
	}
	
	/**
	 * 数据加载获取的线程
	 */
	@Override
	public void run()
	{
		try
   	    {
			activity.detailResponse = api.WowoApi.getInstance().get2LvlDetail(activity, activity.detailId, "");
			// Any ret other than "0" counts as a failure.
			if ("0".equals(activity.detailResponse.getRet()))
			{
				message.what = 200001;
			}
			else
			{
				if (!quiet)
				{
					message.what = 200002;
				}
				else
				{
					message.what = 200004;
				}
			}

	        activity.detailHandler.sendMessage(message);
   	    }
	    catch (final Exception e)
	    {
	    	// Exceptions, including a null response failing on getRet, are reported on the same
	    	// message.
	    	if (!quiet)
			{
				message.what = 200003;
			}
			else
			{
				message.what = 200005;
			}

	    	e.printStackTrace();
	        activity.detailHandler.sendMessage(message);
	    }
	}
}
