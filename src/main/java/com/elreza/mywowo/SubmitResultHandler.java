package com.elreza.mywowo;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.elreza.R;

/**
 * 
 * @func 取消订单完成Handler
 */
class SubmitResultHandler extends Handler
{

	final MobileBuyOrderActivity activity;

	SubmitResultHandler(MobileBuyOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{

		super.handleMessage(msg);

		// A null response gives no feedback at all.
		if (activity.baseResponse != null)
		{
			// Success requires status "0" and an error code that is "0" or absent. Anything else
			// shows the server message and keeps the screen open.
			if ("0".equals(activity.baseResponse.getRet())
					&& (TextUtils.isEmpty(activity.baseResponse.getRcode()) || "0".equals(activity.baseResponse.getRcode())))
			{
				// 返回到order list页面，通知关闭详情页面，列表刷新
				Toast.makeText(activity.activityContext, R.string.cancelSuccessText, Toast.LENGTH_SHORT).show();
				// RESULT_OK tells the calling list screen to reload after this one closes.
				activity.setResult(Activity.RESULT_OK);
				activity.finish();
			}
			else
				Toast.makeText(activity.activityContext, activity.baseResponse.getTxt(), Toast.LENGTH_SHORT).show();
		}
	}
}
