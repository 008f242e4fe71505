package com.elreza.mywowo;

import android.os.Message;

class MoreDetailUrlRunnable implements Runnable
{
	final Message message;
	final MoreDetailActivity activity;
	
	MoreDetailUrlRunnable(MoreDetailActivity activity, Message message)
	{
		super();
		this.activity = activity;
		this.message = message;
	}
	
    @Override
    public void run()
    {
        try
        {
            // Waits one second before probing detailUrl. what is set to 200 only on HTTP 200;
            // otherwise the message goes out with its existing what. An interrupt means nothing is
            // sent.
            Thread.sleep(1000);
            if (activity.checkUrlStatus(activity.detailUrl) == 200)
            {
                message.what = 200;
            }
            activity.urlHandler.sendMessage(message);
        }
        catch (final Exception e)
        {
            e.printStackTrace();
        }
    }
}
