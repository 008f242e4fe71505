/*
 * Applies each score record load reported by LoadRecordsTask (what 1) on the handler's thread. It
 * clears the loading flag and then either merges the fetched rows or shows an error or empty
 * footer. It sets the load-more footer from the page marker and dismisses the loading dialog.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

/**
 * 获取积分历史数据处理类.
 */
class ScoreRecordHandler  extends Handler
{
	/** 积分记录页面.*/
	final ScoreRecordActivity activity;
	
	ScoreRecordHandler(final ScoreRecordActivity activity)
	{
		super();
		this.activity = activity;
	}

	/**
	 * 请求获取到的结果进行处理.
	 *
	 * @param msg Message
	 */
	@Override
	public void handleMessage(Message msg)
	{
		switch (msg.what)
		{
			case 1:
			{
				activity.loading = false;

				// 获取错误信息.
				final String ret = msg.getData().getString("err");
				if (!TextUtils.isEmpty(ret))
				{
					// An error shows in the footer only when refreshing is false and there is no
					// page marker. Other failed loads show nothing.
					if (TextUtils.isEmpty(activity.keyword) && activity.refreshing == false)
					{
						activity.footerLayout.setVisibility(View.VISIBLE);
						activity.totalText.setText(ret);
					}
				}
				else
				{
					// A non-refresh load replaces the list and a refresh appends: 10 shown plus 10
					// fetched gives 20.
					if (!activity.refreshing)
					{
						activity.scoreDetails.clear();
					}

					if (activity.pendingDetails != null)
					{
						activity.scoreDetails.addAll(activity.pendingDetails);
						// pendingDetails is emptied after copying, so a later message cannot add
						// the same rows twice.
						activity.pendingDetails.clear();
					}

					if (activity.scoreDetails.size() == 0)
					{
						activity.footerLayout.setVisibility(View.VISIBLE);
						activity.totalText.setText("近3个月无积分记录");
					}
					else
					{
						activity.footerLayout.setVisibility(View.GONE);
					}
				}

				// An empty or "0" page marker means no further page, so the load-more footer is
				// hidden.
				if (TextUtils.isEmpty(activity.keyword) || "0".equals(activity.keyword))
				{
					activity.recordList.setFooterVisibility(View.GONE);
				}
				else
				{
					activity.recordList.setFooterVisibility(View.VISIBLE);
				}

				activity.recordAdapter.notifyDataSetChanged();

				if (activity.recordList.loadState == 2)
				{
					activity.recordList.finishLoading();
				}

				if (activity.loadingDialog != null)
				{
					activity.loadingDialog.dismiss();
				}

				break;
			}
		}
	}
}
