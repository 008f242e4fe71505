package com.elreza.createorder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.alipay.AlipayPayment;
import com.elreza.createorder.OrderFlowHelper.OrderConfig;
import com.elreza.createorder.OrderFlowHelper.OrderSubmitTask;
import com.elreza.createorder.OrderFlowHelper.PayPromptTask;
import com.elreza.entity.ContactInfo;

import java.net.URLDecoder;
import java.util.ArrayList;

/** 支付动作处理器 */
class PayActionHandler extends Handler
{
	final CreateOrderActivity owner;
	
	PayActionHandler(CreateOrderActivity createorderactivity)
	{
		super();
		owner = createorderactivity;
	}
	
	/**
	 * Every message, whatever its what value, first sends the "half_back_reciever" broadcast; only
	 * what == 1 then starts a payment flow.
	 */
	public void handleMessage(Message msg)
	{
		Intent intent = new Intent("half_back_reciever");
		owner.context.sendBroadcast(intent);
		switch(msg.what)
		{
		case 1: // '\001'
			// payType must hold a decimal integer, or parseInt throws NumberFormatException; codes
			// other than 0, 1, 2, 7, 11 and 13 do nothing.
			switch(Integer.parseInt(owner.payType))
			{
			case 0: // '\0'
				String s2 = owner.payInfo.getModifyFlag();
				// The modify screen opens only when the flag is exactly "1"; an empty or null flag
				// leaves pay type 0 with no action.
				if(!TextUtils.isEmpty(s2) && s2.equals("1"))
				{
					Intent intent2 = new Intent(owner.context, com.elreza.createorder.PayModifyActivity.class);
					intent2.putExtra("shopid", owner.shopId);
					intent2.putExtra("lo", owner.location);
					intent2.putExtra("moviename", owner.movieName);
					intent2.putStringArrayListExtra("destlist", (ArrayList<String>) owner.destList);
					intent2.putExtra("placeorder", owner.placeOrder);
					intent2.putExtra("payinfo", owner.payInfo);
					// The countdown view's tag must be a String or null, or this cast throws
					// ClassCastException.
					intent2.putExtra("lefttime", (String) owner.countdownView.getTag());
					owner.movieName = intent2.getStringExtra("moviename");
					owner.context.startActivity(intent2);
				}
				break;

			case 1: // '\001'
				Intent intent3 = new Intent(owner.context, com.elreza.createorder.AlipayWebActivity.class);
				try
				{
					// Decoding throws on a malformed escape, and a null URL also fails; both cases
					// end in the error message instead of opening the web page.
					intent3.putExtra("alipayurl", URLDecoder.decode(owner.payInfo.getAlipayUrl(), "UTF-8"));
					owner.context.startActivity(intent3);
				}
				catch(Exception exception1)
				{
					owner.showError("Exception");
				}
				break;

			case 7: // '\007'
				Intent intent5 = new Intent(owner.context, com.elreza.createorder.AlipayWebActivity.class);
				try
				{
					intent5.putExtra("alipayurl", URLDecoder.decode(owner.payInfo.getAlipayUrl(), "UTF-8"));
					owner.context.startActivity(intent5);
				}
				catch(Exception exception3)
				{
					owner.showError("Exception");
				}
				break;

			case 2: // '\002'
				ContactInfo contactinfo = new ContactInfo();
				contactinfo.setPhone(owner.payInfo.getPhone());
				contactinfo.setEmail(owner.placeOrder.getEmail());
				String s = owner.movieName;
				contactinfo.setName(s);
				contactinfo.setAddress(owner.payInfo.getAddress());
				new AlipayPayment(owner.context, contactinfo, owner.payInfo, owner.placeOrder.getOrderId(), OrderConfig.resolveConfig(owner.payInfo.getPayConfig()), owner.placeOrder.getPayAmount(), false, owner.destList, "", owner.shopId, owner.location);
				break;

			case 13: // '\r'
				new PayPromptTask(owner.context, owner.payInfo);
				break;

			case 11: // '\013'
				String s1 = "";
				// The five destination fields are filled only when the list has exactly five
				// entries; otherwise they keep earlier values and the first destination passed on
				// stays "".
				if(owner.destList != null && owner.destList.size() == 5)
				{
					com.elreza.createorder.OrderFlowHelper.OrderConfig.firstDest = (String)owner.destList.get(0);
					com.elreza.createorder.OrderFlowHelper.OrderConfig.secondDest = (String)owner.destList.get(1);
					com.elreza.createorder.OrderFlowHelper.OrderConfig.thirdDest = (String)owner.destList.get(2);
					com.elreza.createorder.OrderFlowHelper.OrderConfig.fourthDest = (String)owner.destList.get(3);
					com.elreza.createorder.OrderFlowHelper.OrderConfig.fifthDest = (String)owner.destList.get(4);
					s1 = (String)owner.destList.get(0);
				}
				// Cleared before the submit task is built, so the task sees needConfirm as false.
				com.elreza.createorder.OrderFlowHelper.OrderConfig.needConfirm = false;
				new OrderSubmitTask(owner.context, owner.payInfo, owner.placeOrder, OrderConfig.resolveConfig(owner.payInfo.getPayConfig()), s1, "", owner.shopId);
				break;
			}
			break;
		}
	}
}
