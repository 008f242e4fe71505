/*
 * Pull-to-refresh callback that starts a new QueueLoadTask each time, because a task instance can
 * run only once.
 */
package com.elreza.createorder;

import com.elreza.view.CustomListView;

class RefreshListener implements CustomListView.OnRefreshListener{

	final MyWaitingActivity activity;
	
	RefreshListener(MyWaitingActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onRefresh() {
		activity.new QueueLoadTask().execute((Void) null);
		
	}

}
