package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;

import com.elreza.GroupbuyDetailActivity;

/**
 * <p/>
 * Name: JuanDetailClickListener
 * <p/>
 * Description: 团购券详情页面 点击查看团购详情 按钮 点击事件
 */
class JuanDetailClickListener implements View.OnClickListener {
	
	final WoWoJuanActivity activity;

	JuanDetailClickListener(WoWoJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		//初始化 团购券详情Activity
		final Intent intent = new Intent(activity, GroupbuyDetailActivity.class);
		//传递 团购券信息
		intent.putExtra("info", activity.groupBuyDetail);
		intent.putExtra("pv_type", 329);
		//启动 团购详情Activity
		if (activity.groupBuyDetail != null) {
			activity.startActivity(intent);
		}
	}
}
