/*
 * Turns the payment result string sent with message code 1 into the next screen. It parses
 * resultStatus and memo out of the string and checks its signature with ResponseVerifier and the
 * server's public key. It then opens AlipayFailedActivity, starts the success flow or shows a
 * cancellation dialog. All order data comes from the AlipayPayment it was built with.
 */
package com.elreza.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.elreza.R;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.wxapi.WXPayEntryActivity;

import app.payment.PayIntentHelper;

import java.util.Date;

/**
 * 
 * 结果处理Handler
 * 
 */
class PayResultHandler extends Handler {
	final AlipayPayment payment;

	PayResultHandler(AlipayPayment payment) {
		super();
		this.payment = payment;
	}

	@Override
	public void handleMessage(Message msg) {
		// The outer try silently drops any exception raised outside the inner handler, including a
		// failed cast of msg.obj.
		try {
			// 用于标志支付结果
			String result = (String) msg.obj;

			// Set for every message, before the message code is checked.
			AppConfig.paymentPending = true;

			switch (msg.what) {
			case 1: {
				payment.dismissProgress();

				try {
					String resultStatus = "";
					// 截取支付状态码
					int resultStatusIndex = result.indexOf("resultStatus=");
					// The status is the text between resultStatus= and the next semicolon, and
					// memo is the text between memo={ and the next };. For example,
					// resultStatus={9000};memo={};... gives {9000} and an empty memo.
					resultStatus = result.substring(resultStatusIndex
							+ "resultStatus=".length(),
							result.indexOf(";", resultStatusIndex
									+ "resultStatus=".length()));

					String memo = "";
					int memoIndex = result.indexOf("memo={");
					memo = result.substring(memoIndex + "memo={".length(),
							result.indexOf("};", memoIndex + "memo={".length()));

					ResponseVerifier verifier = new ResponseVerifier(
							result, payment.response.getPubKey());
					
					int status = verifier.verifySign();

					// A verifySign result of 1 opens the failure screen whatever the status code
					// is; an empty memo is replaced by a default failure message.
					if (status == 1) {
						AppUtils.recordPv(payment.context, payment.order.getEmail()
								+ "-->" + new Date(), 46);

						Intent viewIntent = new Intent((Activity) payment.context,
								AlipayFailedActivity.class);
						viewIntent.putExtra("alipay_failed",
								(memo == null || memo.trim().equals("")) ? "支付失败"
										: memo);

						// 打开并加载支付结果页面
						viewIntent.putExtra("ordertotalfee",
								payment.order.getAddress());
						viewIntent.putExtra("orderid",
								payment.order.getEmail());
						viewIntent.putExtra("title",
								payment.order.getName());
						payment.context.startActivity(viewIntent);

					} else if (resultStatus.trim().equals("{9000}")
							&& status == 2) {
						// 已经返回支付成功
						if (payment.useWxEntry) {
							// Success needs the status {9000}, braces included, plus a verifySign
							// result of 2. useWxEntry then picks WXPayEntryActivity with the order
							// extras; otherwise PayIntentHelper.startCinemaPay is called.
							Intent i = new Intent((Activity) payment.context,
									WXPayEntryActivity.class);
							i.putExtra("orderdesc",
									payment.order.getName());
							i.putExtra("ordertotalfee",
									payment.order.getAddress());
							i.putExtra("orderid",
									payment.order.getEmail());
							i.putExtra("price",
									payment.price);
							i.putExtra("istoalipay", payment.response.isToAlipay());
							i.putStringArrayListExtra(
									"pay_message",
									payment.payMessages);
							i.putExtra("isOrderOrCoupons",
									payment.orderOrCoupons);
							i.putExtra("goodsid", payment.goodsId);
							payment.context.startActivity(i);
						} else {
							PayIntentHelper.startCinemaPay(payment.context, 
									payment.useWxEntry, payment.couponIds, payment.orderOrCoupons, 
									payment.extraParam1, payment.extraParam2, payment.order.getEmail());
						}
					} else if (resultStatus != null
							&& resultStatus.trim().equals("{6001}")) {
						// {6001} shows a cancellation notice; any other combination of status and
						// verify result does nothing beyond closing the progress dialog.
						AppUtils.recordPv(payment.context, payment.order.getEmail()
								+ "-->" + new Date(), 46);
						AlertDialog.Builder builder = new AlertDialog.Builder(
								payment.context);
						builder.setIcon(R.drawable.dialog_icon);
						builder.setTitle("提示");
						builder.setMessage("用户中途取消");
						builder.setPositiveButton("确定", new DialogOkListener(this));
						builder.show();

						builder.setOnKeyListener(new BackKeyListener(this));
					}
					break;
				} catch (Exception ex) {
					// Parsing failures, such as a missing marker making substring throw, and
					// failures while starting a screen land here and open the failure screen with
					// a retry message.
					ex.printStackTrace();
					AppUtils.recordPv(payment.context, payment.order.getEmail() + "-->"
							+ new Date(), 46);
					Intent viewIntent = new Intent((Activity) payment.context,
							AlipayFailedActivity.class);
					viewIntent.putExtra("alipay_failed",
							"支付出现异常,退出客户端重试");
					// 打开并加载支付结果页面
					viewIntent.putExtra("ordertotalfee",
							payment.order.getAddress());
					viewIntent.putExtra("orderid",
							payment.order.getEmail());
					viewIntent.putExtra("title",
							payment.order.getName());
					payment.context.startActivity(viewIntent);

				}
			}
				break;
			default:
				break;
			}
		} catch (Exception e) {
		}
	}
}
