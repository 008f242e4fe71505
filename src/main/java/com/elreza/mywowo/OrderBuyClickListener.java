/*
 * Decides where the buy button on WoWoOrderActivity leads. The choice depends on the order's
 * platform, the group-buy canBuy flag and which URLs are present. The result is one of three
 * things: ProduceOrderActivity with a TransferOrder parcel, BuyActivity with a URL, or an
 * OrderSubmitTask run in place. activity.order and its GroupBuyDetail are dereferenced without
 * checks, so both must be non-null. Every screen is started from activity.activity.
 */
package com.elreza.mywowo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.elreza.BuyActivity;
import com.elreza.createorder.ProduceOrderActivity;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.creatorder.util.TransferOrder;
import com.elreza.entity.GroupBuyDetail;

import app.payment.OrderSubmitTask;
import app.payment.PayResultHandler;

class OrderBuyClickListener implements OnClickListener {
	
	final WoWoOrderActivity activity;
	
	OrderBuyClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		String type = activity.order.getPlatform();
		GroupBuyDetail groupBuyDetail = activity.order.getGroupBuyDetail();
		String canBuy = groupBuyDetail.getCanBuy();
		String fromAddress = groupBuyDetail.getSubTitle();
		String toAddress = activity.order.getOrderId();
		String nameCardUrl = groupBuyDetail.getGroupId();

		// Platforms "1" and "5" go through the canBuy check. Every other platform, including an
		// empty or null one, goes to the else branch, which only chooses between the buy URL and
		// the order page.
		if (!TextUtils.isEmpty(type)
				&& (type.equals("1") || type
						.equals("5"))) {
			// This unbraced if owns the inner if/else, so the else further down pairs with it. An
			// empty canBuy or any value other than "1" leads here; canBuy "1" leads to the
			// order-URL branch. Example: platform "5", canBuy "0" and a blank buyUrl open
			// ProduceOrderActivity.
			if (TextUtils.isEmpty(canBuy) || !canBuy.equals("1"))
				if (activity.order.getGroupBuyDetail().getBuyUrl() == null
						|| activity.order.getGroupBuyDetail().getBuyUrl().trim().equals("")) {
					// 普通团购跳转至下单页面
					Intent intent = new Intent(activity.activity,
							ProduceOrderActivity.class);
					// The group id, the fixed values shown and the group-buy city are packed into
					// the bundle under "transferorder_zx".
					TransferOrder order = new TransferOrder("",
							nameCardUrl, "65", false, groupBuyDetail.getCity());

					Bundle bundle = new Bundle();
					bundle.putParcelable("transferorder_zx", order);
					intent.putExtras(bundle);
					activity.activity.startActivity(intent);
				} else {
					// 普通团购但还是直接跳转到wap页面
					Intent intent1 = new Intent(activity.activity, BuyActivity.class);
					intent1.putExtra("buyurl", activity.order.getGroupBuyDetail()
							.getBuyUrl());
					activity.activity.startActivity(intent1);
				}
			else {
				// With canBuy "1" and no order URL, the order is submitted without opening a page.
				// The goods info below carries the group id, order id, city, subtitle and price
				// into OrderSubmitTask, together with a PayResultHandler for the same activity.
				if (TextUtils.isEmpty(activity.order.getOrderUrl())) {
					TransferGoodsInfo goodsInfo = new TransferGoodsInfo();
					goodsInfo.setToAddress(nameCardUrl);
					goodsInfo.setToCity(toAddress);
					goodsInfo.setNeedInvoice(true);
					goodsInfo.setNote("66");
					goodsInfo.setDate(groupBuyDetail.getCity());
					goodsInfo.setFromCity(fromAddress);
					goodsInfo.setFromAddress(groupBuyDetail.getPrice());
					new OrderSubmitTask((Activity) activity.activity,goodsInfo, null,
							new PayResultHandler(activity.activity,""),"","").execute((Void) null);
				} else {
					Intent intent1 = new Intent(activity.activity, BuyActivity.class);
					intent1.putExtra("buyurl", activity.order
							.getOrderUrl());
					activity.activity.startActivity(intent1);
				}
			}

		} else {
			// A buy URL made only of spaces counts as missing, so that case falls to the order
			// page.
			if (activity.order.getGroupBuyDetail().getBuyUrl() != null
					&& !activity.order.getGroupBuyDetail().getBuyUrl()
							.trim().equals("")) {
				Intent intent1 = new Intent(activity.activity, BuyActivity.class);
				intent1.putExtra("buyurl", activity.order.getGroupBuyDetail()
						.getBuyUrl());
				activity.activity.startActivity(intent1);
			} else {
				Intent intent = new Intent(activity.activity,
						ProduceOrderActivity.class);
				TransferOrder order = new TransferOrder("", nameCardUrl,
						"65", false, groupBuyDetail.getCity());

				Bundle bundle = new Bundle();
				bundle.putParcelable("transferorder_zx", order);
				intent.putExtras(bundle);
				activity.activity.startActivity(intent);
			}
		}
	}
}
