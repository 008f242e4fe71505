package com.elreza.mywowo;

import com.elreza.view.MyScroll;

/**
 * <p/>
 * Name: JuanScrollListener
 * <p/>
 * Description: 团购券 校验界面 上拉向下滚动事件
 */
class JuanScrollListener implements MyScroll.ScrollListener {
	
	final WoWoJuanActivity activity;

	JuanScrollListener(WoWoJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		//拉动刷新页面数据
		activity.loadOrder(true);
	}		
}
