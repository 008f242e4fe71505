/*
 * Periodic task that refreshes the waiting list while activity.autoRefresh is true and schedules
 * activity.refreshRunnable again after 60 seconds. Clearing the flag stops any further
 * rescheduling.
 */
package com.elreza.createorder;

import com.elreza.utils.AppConfig;

class PollRunnable implements Runnable{
	final MyWaitingActivity activity;
    PollRunnable(MyWaitingActivity mywaitingactivity)
    {
		super();
        activity = mywaitingactivity;
	}
	@Override
	public void run() {
		if (activity.autoRefresh)
		{
			AppConfig.logInfo("dev", "time");
			activity.listView.refresh();
			activity.handler.postDelayed(activity.refreshRunnable, 60000L);
		}

	}

}
