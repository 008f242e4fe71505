package com.elreza.more;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.App;

/**
 * 点击应用: 打开它的下载地址
 */
class RecommendItemClickListener implements AdapterView.OnItemClickListener {
	final RecommendAppActivity activity;

	RecommendItemClickListener(RecommendAppActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		// 头部和底部不是应用
		if (!(item instanceof App)) {
			return;
		}
		String url = ((App) item).getAppUrl();
		if (url == null || url.length() == 0) {
			return;
		}
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
