/*
 * Opens MoreDetailActivity for more usage tips, sending either a "url" extra or, when url is null
 * or empty, an "id" extra, never both.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

/*
 * Name: JuanMoreClickListener
 * 功能描述:
 * 查看更多消费提示事件
 * 
 */
/**
 * <p/>
 * Name: JuanMoreClickListener
 * <p/>
 * Description: 查看更多消费提示事件
 */
class JuanMoreClickListener implements View.OnClickListener {
	
	final WoWoJuanActivity activity;
	final String url;
	final String id;

	JuanMoreClickListener(WoWoJuanActivity activity, String url, String id) {
		this.activity = activity;
		this.url = url;
		this.id = id;
	}

	@Override
	public void onClick(View view) {
		final Intent intent = new Intent(activity, MoreDetailActivity.class);
		// e.g. url "" sends only id, while a non-empty url is sent alone even if id is set.
		if (url != null && !"".equals(url)) {
			intent.putExtra("url", url);
		} else {
			intent.putExtra("id", id);
		}
		activity.startActivity(intent);
	}
}
