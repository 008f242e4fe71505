package com.elreza;

import android.os.Handler;
import android.os.Message;

/**
 * 专题自动翻页: 每次翻一页后按 autoScrollDelay 再排下一次, 直到 stopAutoScroll 移走消息 0
 */
class GuideAutoScrollHandler extends Handler {
	private final NewGuideActivity activity;

	GuideAutoScrollHandler(NewGuideActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.advanceTopicPage();
		sendMessageDelayed(obtainMessage(0), NewGuideActivity.getAutoScrollDelay(activity));
	}
}
