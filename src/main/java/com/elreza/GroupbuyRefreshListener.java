package com.elreza;

import android.os.Message;

import com.elreza.view.MyScroll;

/**
 * Listener that reloads the deal details when the scroll view requests a refresh.
 *
 */
class GroupbuyRefreshListener implements MyScroll.ScrollListener {

	final GroupbuyDetailActivity activity;

	GroupbuyRefreshListener(GroupbuyDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPullRefresh() {
		Message message = new Message();
		// The network call runs on a new thread, and the result comes back through handlerOrder.
		new Thread(new GroupbuyRefreshTask(this, message)).start();
	}
}
