/*
 * Answers the list's load-more tap by clearing the saved page marker and calling loadRecords with
 * false, as the footer retry does.
 */
package com.elreza.mywowo;

import com.elreza.view.CustomListView;

/**
 * 列表的监听.
 */
class RecordListListener implements CustomListView.OnLoadMoreListener2
{
	/** 上下文的页面.*/
	final ScoreRecordActivity activity;
	
	RecordListListener(final ScoreRecordActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * 实现loadmorelistView内部的上拉点击的加载监听.
	 */
	@Override
	public void onLoadMore()
	{
		activity.keyword = "";
		activity.loadRecords(false);
	}
}
