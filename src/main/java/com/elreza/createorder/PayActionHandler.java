/*
 * Handles payment messages for the order screen and reads all order and payment state from the
 * owning activity at the moment a message arrives. Every message first sends a
 * "half_back_reciever" broadcast. Only what == 1 goes on, and it picks a path from the integer in
 * payChannel. Channel 0 opens PayModifyActivity when the whole order is paid by balance. Channels
 * 1 and 7 open a web page with the decoded URL. Channels 2 and 13 build an Alipay payment object,
 * and channel 11 starts a WeChat launcher. Any other what value or channel does nothing beyond the
 * broadcast.
 */
package com.elreza.createorder;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.elreza.alipay.AlipayPayment;
import app.payment.PayIntentHelper;
import app.payment.WeChatPayLauncher;
import com.elreza.entity.ContactInfo;

import java.net.URLDecoder;
import java.util.ArrayList;

/** 支付动作处理器 */
class PayActionHandler extends Handler
{
	/**
	 * Activity whose fields are read on each message, so later changes to its state are seen by
	 * messages still queued.
	 */
	final CreateOrderActivity owner;
	
	PayActionHandler(CreateOrderActivity createorderactivity)
	{
		super();
		owner = createorderactivity;
	}
	
	public void handleMessage(Message msg)
	{
		// Sent before the switch, so it also goes out for messages that take no payment path.
		Intent intent = new Intent("half_back_reciever");
		owner.context.sendBroadcast(intent);
		switch(msg.what)
		{
		case 1: // '\001'
			// payChannel must hold an integer string; null or non-numeric text throws
			// NumberFormatException out of handleMessage.
			switch(Integer.parseInt(owner.payChannel))
			{
			case 0: // '\0'
				String s2 = owner.payResponse.getIsAllBalance();
				// Only the exact string "1" opens the next screen; null, empty or any other value
				// makes channel 0 do nothing.
				if(!TextUtils.isEmpty(s2) && s2.equals("1"))
				{
					Intent intent2 = new Intent(owner.context, com.elreza.createorder.PayModifyActivity.class);
					intent2.putExtra("shopid", owner.tradeNo);
					intent2.putExtra("lo", owner.orderType);
					intent2.putExtra("moviename", owner.extraInfo);
					intent2.putStringArrayListExtra("destlist", (ArrayList<String>) owner.couponList);
					intent2.putExtra("placeorder", owner.orderResponse);
					intent2.putExtra("payinfo", owner.payResponse);
					// The hint view's tag must be a String or null, or the cast throws
					// ClassCastException.
					intent2.putExtra("lefttime", (String) owner.hintView.getTag());
					owner.extraInfo = intent2.getStringExtra("moviename");
					owner.context.startActivity(intent2);
				}
				break;

			case 1: // '\001'
				Intent intent3 = new Intent(owner.context, com.elreza.createorder.AlipayWebActivity.class);
				try
				{
					// Percent escapes are decoded as UTF-8, e.g. "%3A" becomes ":". A null URL or
					// a failed start is caught and shown as a toast.
					intent3.putExtra("alipayurl", URLDecoder.decode(owner.payResponse.getUrl(), "UTF-8"));
					owner.context.startActivity(intent3);
				}
				catch(Exception exception1)
				{
					owner.showToast("Exception");
				}
				break;

			// Channel 7 takes exactly the same path as channel 1.
			case 7: // '\007'
				Intent intent5 = new Intent(owner.context, com.elreza.createorder.AlipayWebActivity.class);
				try
				{
					intent5.putExtra("alipayurl", URLDecoder.decode(owner.payResponse.getUrl(), "UTF-8"));
					owner.context.startActivity(intent5);
				}
				catch(Exception exception3)
				{
					owner.showToast("Exception");
				}
				break;

			case 2: // '\002'
				ContactInfo contactinfo = new ContactInfo();
				contactinfo.setPhone(owner.payResponse.getDesc());
				contactinfo.setEmail(owner.orderResponse.getOrderId());
				String s = owner.extraInfo;
				contactinfo.setName(s);
				contactinfo.setAddress(owner.payResponse.getPrice());
				// Built only for what its constructor does; the object is not kept.
				new AlipayPayment(owner.context, contactinfo, owner.payResponse, owner.orderResponse.getOrderId(), PayIntentHelper.toStringList(owner.payResponse.getMessages()), owner.orderResponse.getAmount(), false, owner.couponList, "", owner.tradeNo, owner.orderType);
				break;

			case 13: // '\r'
				new app.payment.AlipayPayment(owner.context, owner.payResponse);
				break;

			case 11: // '\013'
				String s1 = "";
				// Only a list of exactly five entries fills the static fields (title, vendor,
				// hall, seat, amount); otherwise they keep earlier values and the title passed on
				// stays "".
				if(owner.couponList != null && owner.couponList.size() == 5)
				{
					PayIntentHelper.cinemaTitle = (String)owner.couponList.get(0);
					PayIntentHelper.cinemaVendor = (String)owner.couponList.get(1);
					PayIntentHelper.cinemaHall = (String)owner.couponList.get(2);
					PayIntentHelper.cinemaSeat = (String)owner.couponList.get(3);
					PayIntentHelper.cinemaAmount = (String)owner.couponList.get(4);
					s1 = (String)owner.couponList.get(0);
				}
				PayIntentHelper.fromOrder = false;
				new WeChatPayLauncher(owner.context, owner.payResponse, owner.orderResponse, PayIntentHelper.toStringList(owner.payResponse.getMessages()), s1, "", owner.tradeNo);
				break;
			}
			break;
		}
	}
}
