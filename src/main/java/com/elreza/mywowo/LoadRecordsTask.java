/*
 * Fetches one page of score records off the main thread and reports back through the page's
 * handler with what set to 1. Rows and the next page marker are left in pendingDetails and
 * keyword. A failure goes as an err string in the message data.
 */
package com.elreza.mywowo;

import android.os.Message;

import com.elreza.R;
import com.elreza.response.BaseResponse;
import com.elreza.response.ScoreDetailsResponse;

/**
 * 积分记录异步加载类.
 */
class LoadRecordsTask implements Runnable
{
	/** 上下文的页面.*/
	final ScoreRecordActivity activity;
	
	LoadRecordsTask(final ScoreRecordActivity activity)
	{
		super();
		this.activity = activity;
	}
	
    @Override
    public void run()
    {
        final Message message = new Message();

        String pageId = "";
        // The saved page marker is sent only while refreshing is set. Otherwise an empty id is
        // sent.
        if (activity.refreshing)
		{
        	pageId = activity.keyword;
		}

        try
        {
        	BaseResponse response = api.WowoApi.getInstance().getScoreRecords(activity, pageId, activity.categoryId);
        	// A ret of -1 carries the server's own text. An empty ret falls back to the generic
        	// load error.
        	if("-1".equals(response.getRet()))
			{
        		message.getData().putString("err", response.getTxt());
			}
        	else if("".equals(response.getRet()))
			{
        		message.getData().putString("err", activity.activity.getString(R.string.load_error));
			}
        	else
			{
        		activity.pendingDetails = ((ScoreDetailsResponse)response).getDetails();
        		// ScoreRecordHandler and the scroll listener use this marker to decide whether a
        		// further page exists.
        		activity.keyword = ((ScoreDetailsResponse)response).getPage();
			}
        }
        catch (final Exception e)
        {
            message.getData().putString("err", activity.activity.getString(R.string.load_error));
        }
        finally
        {
            // 发送消息给主线程显示.
            message.what = 1;
            // Because this runs in finally, the handler hears back even after an exception, so its
            // loading flag is still cleared.
            activity.handler.sendMessage(message);
        }
    }
}
