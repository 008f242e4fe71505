package com.elreza;

import com.elreza.view.ContentView;

/**
 * 重试的处理程序
 */
class InviteRetryListener implements ContentView.ContentViewRetryListener {
    final InviteinfoActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    InviteRetryListener(InviteinfoActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onRetry() {
	// A retry only calls checkSessionTimeout; nothing else is reloaded here.
	activity.checkSessionTimeout();
    }
}
