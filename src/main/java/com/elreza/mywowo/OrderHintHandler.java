/*
 * On message 0, sets the order activity's statusText to the orderHintText string wrapped in an
 * HTML font tag with a fixed colour.
 */
package com.elreza.mywowo;

import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.elreza.R;

/**
 * 
 * @func 订单提示变化Handler
 */
class OrderHintHandler extends Handler
{

	final MobileBuyOrderActivity activity;

	OrderHintHandler(MobileBuyOrderActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{

		super.handleMessage(msg);

		// Only what 0 is handled; any other value does nothing.
		switch (msg.what)
		{
			case 0:
				// 刷新
				activity.statusText.setText(Html.fromHtml("<font color='#616365'>" + activity.getString(R.string.orderHintText)
						+ "</font>"));

				break;
		}
	}
}
