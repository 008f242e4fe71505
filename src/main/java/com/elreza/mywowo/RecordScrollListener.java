package com.elreza.mywowo;

import android.text.TextUtils;
import android.widget.AbsListView;

/**
 * 积分历史记录页面的list监听.
 */
class RecordScrollListener implements AbsListView.OnScrollListener
{
	/** 上下文的页面.*/
	final ScoreRecordActivity activity;
	
	RecordScrollListener(final ScoreRecordActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	/**
	 * 当滚动的时候回调.
	 *
	 * @param view view.
	 * @param firstVisibleItem firstVisibleItem.
	 * @param visibleItemCount visibleItemCount.
	 * @param totalItemCount totalItemCount.
	 */
	@Override
	public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount)
	{
		// 把第一个可见项的位置交给列表处理.
		activity.recordList.handleScroll(firstVisibleItem);
	}

	/**
	 * 当滚动状态改变时回调.
	 *
	 * @param view view.
	 * @param scrollState scrollState.
	 */
	@Override
	public void onScrollStateChanged(final AbsListView view, final int scrollState)
	{
		// 滚动到底部加载更多数据.
		if (activity.recordList.getLastVisiblePosition() == activity.recordList.getCount() - 1 && !TextUtils.isEmpty(activity.keyword) && activity.loading == false)
		{
			// Fires only when the last row is visible, a next-page cursor is present and no load
			// is running. loading is cleared in ScoreRecordHandler.
			activity.loadRecords(true);
		}
	}
}
