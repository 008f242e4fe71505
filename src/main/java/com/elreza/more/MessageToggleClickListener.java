package com.elreza.more;

import android.view.View;

import com.elreza.R;

/**
 * 切换"接收推送消息"并保存到 msgcloseopen
 */
class MessageToggleClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MessageToggleClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.msgOpen = !activity.msgOpen;
		activity.getSharedPreferences("wowoPrefs", 0).edit()
				.putBoolean("msgcloseopen", activity.msgOpen).commit();
		activity.msgCheck.setBackgroundResource(activity.msgOpen ? R.drawable.icon_yixuanze
				: R.drawable.icon_weixuanze);
	}
}
