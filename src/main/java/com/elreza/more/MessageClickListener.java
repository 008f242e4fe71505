package com.elreza.more;

import android.content.Intent;
import android.view.View;

import com.elreza.MessageActivity;

/**
 * 打开消息列表
 */
class MessageClickListener implements View.OnClickListener {
	final MoreActivity activity;

	MessageClickListener(MoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, MessageActivity.class).putExtra("from", "my"));
	}
}
