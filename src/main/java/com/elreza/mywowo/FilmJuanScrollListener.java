/*
 * Pull-to-refresh callback for the film certificate page's MyScroll: each refresh reloads the
 * detail through loadDetail(true).
 */
package com.elreza.mywowo;

import com.elreza.view.MyScroll;

/**
 * <p/>
 * Name: FilmJuanScrollListener
 * <p/>
 * Description: 电影券详情按钮向上滚动事件
 */
class FilmJuanScrollListener implements MyScroll.ScrollListener {
	
	final WoWoFilmJuanActivity activity;

	FilmJuanScrollListener(WoWoFilmJuanActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		//拉动刷新页面数据
		activity.loadDetail(true);
	}		
}
