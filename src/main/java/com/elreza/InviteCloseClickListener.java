package com.elreza;

import android.view.View;

/**
 * 邀请人信息返回的处理程序
 */
class InviteCloseClickListener implements View.OnClickListener {
    final InviteinfoActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    InviteCloseClickListener(InviteinfoActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	// No result is set here before the activity finishes.
	activity.finish();
    }
}
