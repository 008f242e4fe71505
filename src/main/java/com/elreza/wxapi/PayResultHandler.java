/*
 * Turns the payment result code into the payment-result screen's next step: 0 fills the result
 * views, 1 opens the failure screen and finishes, and 2 shows a cancel toast and finishes. For a
 * fromType other than 1 or 2, every message first reloads the order details from preferences and
 * PayIntentHelper's static fields, then shows either the cinema block or the order block. fromType
 * 1 and 2 skip that reload and rely on values the activity already holds.
 */
package com.elreza.wxapi;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.alipay.AlipayFailedActivity;
import com.elreza.utils.AppConfig;
import app.payment.PayIntentHelper;

class PayResultHandler extends Handler {
	final WXPayEntryActivity activity;

	PayResultHandler(WXPayEntryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The reload runs before the switch so that case 1 can put the freshly loaded orderId,
		// amounts and titles into the failure intent.
		if (activity.fromType != 1 && activity.fromType != 2) {
			activity.orderFlag = activity.prefs.getString("wx_has_wowocoupon", "");
			activity.payMessages = AppConfig.cachedStringList;
			activity.orderDesc = activity.prefs.getString("wx_pay_desc", "");
			activity.orderId = activity.prefs.getString("wx_pay_orderid", "");
			activity.totalPrice = activity.prefs.getString("wx_pay_amount", "");
			activity.shopId = activity.prefs
					.getString("wx_pay_shopid", "");
			activity.goodsId = activity.prefs.getString(
					"wx_pay_goodsid", "");
			
			activity.cinemaTitle = PayIntentHelper.cinemaTitle; //订座中的电影名称
			 activity.cinemaVendor = PayIntentHelper.cinemaVendor; //订座中的时间
			activity.cinemaHall = PayIntentHelper.cinemaHall;  //订座中的影厅
			 activity.cinemaSeat = PayIntentHelper.cinemaSeat;  //订座中的座位
			 activity.cinemaAmount = PayIntentHelper.cinemaAmount ; //订座中的总金额
		     activity.fromOrder = PayIntentHelper.fromOrder; //从订座界面来，还是从订单来
			
		     // fromOrder false means the payment came from seat booking, so the cinema details
		     // replace the order block.
		     if(!PayIntentHelper.fromOrder){ //从订座来
		    	 activity.orderLayout.setVisibility(View.GONE); //隐藏我的订单布局
		    	 activity.cinemaLayout.setVisibility(View.VISIBLE);
		     }else{
		    	 activity.orderLayout.setVisibility(View.VISIBLE); //显示我的订单布局
		    	 activity.cinemaLayout.setVisibility(View.GONE);
		     }
		     // Resets the shared static flag to true, so a later payment that does not set it is
		     // treated as coming from an order.
		     PayIntentHelper.fromOrder= true;
		}

		switch (msg.what) {
		case 0:
			if (activity.fromType == 1) {
				activity.new ShareInfoTask().execute((Void) null);
				activity.fillPhoneBillViews();
			} else if (activity.fromType == 2) {
				activity.fillYhmdViews();
			} else {
				activity.setupContent();
			}
			break;
		// fromType 1 sends payPrice and shopName, and the default branch sends cinema or order
		// values by fromOrder. fromType 2 starts no failure screen and only finishes.
		case 1:
			Intent intent = new Intent(activity, AlipayFailedActivity.class);
			intent.putExtra("alipay_failed",
					activity.getString(R.string.pay_failed_tip));
			intent.putExtra("orderid",
					activity.orderId);
			if (activity.fromType == 1) {
				intent.putExtra("ordertotalfee", activity.payPrice);
				intent.putExtra("title", activity.shopName);
				activity.context.startActivity(intent);
			} else if (activity.fromType != 2) {
				if(!activity.fromOrder){
					intent.putExtra("ordertotalfee", activity.cinemaAmount);
					intent.putExtra("title", activity.cinemaTitle);
				}else{
					intent.putExtra("ordertotalfee", activity.totalPrice);
					intent.putExtra("title", activity.orderDesc);
				}
				activity.context.startActivity(intent);
			}
			activity.finish();

			break;
		// The cancel toast is skipped for fromType 2, but every type finishes the activity; codes
		// other than 0, 1 and 2 are ignored.
		case 2:
			if (activity.fromType != 2) {
				Toast.makeText(activity.context,
						activity.getString(R.string.pay_cancelled_tip),
						Toast.LENGTH_SHORT).show();
			}
			activity.finish();
			break;
		}
	}
}
