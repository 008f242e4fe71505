package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.entity.Topic;

/**
 * 点专题: 类型 "9" 打开全部分类, 其他按专题 id 打开商家列表
 */
class GuideTopicClickListener implements View.OnClickListener {
	private final NewGuideActivity activity;
	private final int position;

	GuideTopicClickListener(NewGuideActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		Topic topic = (Topic) activity.topicList.get(position);
		Intent intent = new Intent();
		if ("9".equals(topic.getType())) {
			intent.setClass(activity, AllSortActivity.class);
		} else {
			intent.setClass(activity, VendorListActivity.class);
			intent.putExtra("lo", 301);
			intent.putExtra("tcval", topic.getId());
		}
		activity.startActivity(intent);
	}
}
