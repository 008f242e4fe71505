/*
 * Reloads score records from the footer when it is clicked, unless the footer shows the no-records
 * text.
 */
package com.elreza.mywowo;

import android.view.View;

class FooterClickListener implements View.OnClickListener
{
	final ScoreRecordActivity activity;
	
	FooterClickListener(final ScoreRecordActivity activity)
	{
		super();
		this.activity = activity;
	}
	
    /**
     * 无数据刷新点击事件.
     *
     * @param v View
     */
    @Override
    public void onClick(View v)
    {
        // That text means the last load succeeded with no rows, so a tap does nothing. Any error
        // text leads to a retry.
        if (!activity.totalText.getText().equals("近3个月无积分记录"))
        {
        	activity.showLoadingDialog();
        	activity.keyword = "";
        	// 加载第一页.
        	activity.loadRecords(false);
        }
    }
}
