package com.elreza.view;

/**
 * 下拉刷新的回调.
 */
public interface OnPullRefreshListener {
	void onRefresh();
}
