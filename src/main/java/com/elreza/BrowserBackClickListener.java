package com.elreza;

import android.view.KeyEvent;
import android.view.View;

/**
 * 返回的事件
 */
class BrowserBackClickListener implements View.OnClickListener {
    final InerBrowserActivity activity;

    /**
     * 构造函数
     * 
     * @param activity
     */
    BrowserBackClickListener(InerBrowserActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
	// Sends the button through the activity's back key handling, with an up event for the back
	// key.
	activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }
}
