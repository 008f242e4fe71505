/*
 * Handles express load results on the express page. Code 100001 shows the loaded express info, and
 * 100002 and 100003 show a server error or a network error.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;

class ShowExpressHandler extends Handler
{
	final ShowExpressActivity activity;
	
	ShowExpressHandler(final ShowExpressActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(final Message msg)
	{
		if (!Thread.currentThread().isInterrupted())
		{
			switch (msg.what)
			{
			    case 100001:
			    	
			    	activity.express = activity.response.getExpress();
			    	
			    	// A null express leaves the page unchanged, with no error shown.
			    	if (activity.express != null)
			    	{
			    		activity.showExpress();
			    	}
			    	
			    	break;
			    
			    case 100002:
			    	
			    	activity.showError("server");
			    	break;
			    	
			    case 100003:
			    	
			    	activity.showError("net");
			    	break;
			}
		}
	}
}
