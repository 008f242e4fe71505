/*
 * Starts payment for one order row. It records a page view, then branches on whether the order has
 * its own order URL. Without one, it fills a TransferGoodsInfo from the order and deal details and
 * runs an OrderSubmitTask with a PayResultHandler. With one, it opens BuyActivity on that URL.
 * OrderAdapter supplies the constructor values: group id, order id and subtitle.
 */
package com.elreza.couponorder.list;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.elreza.BuyActivity;
import com.elreza.creatorder.util.TransferGoodsInfo;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Order;
import com.elreza.utils.AppUtils;

class PayClickListener implements View.OnClickListener {

	/**
	 * The deal group id. It is used for the page view and is passed to the transfer object as its
	 * to-address.
	 */
	final String dealId;
	final OrderAdapter adapter;
	final Order order;
	/**
	 * The order id, passed to the transfer object as its to-city.
	 */
	final String orderNumber;
	final GroupBuyDetail detail;
	/**
	 * The deal subtitle, passed to the transfer object as its from-city.
	 */
	final String title;

	PayClickListener(OrderAdapter pAdapter, String pDealId,
			Order pOrder, String pOrderNumber, GroupBuyDetail pDetail,String pTitle) {
		adapter=pAdapter;
		dealId=pDealId;
		order=pOrder;
		orderNumber=pOrderNumber;
		detail=pDetail;
		title=pTitle;
	}

	@Override
	public void onClick(View arg0) {
		AppUtils.recordPv(adapter.context,dealId,65);
		// An empty or null order URL selects the in-app submit path. Any other value goes to the
		// web buy screen.
		if (TextUtils.isEmpty((order).getOrderUrl())) {
			// Each field takes the value shown, whatever the setter name suggests. The deal's city
			// goes into the date and its price into the from-address.
			TransferGoodsInfo transferGoodsInfo = new TransferGoodsInfo();
			transferGoodsInfo.setToAddress(dealId);
			transferGoodsInfo.setToCity(orderNumber);
			transferGoodsInfo.setNeedInvoice(true);
			transferGoodsInfo.setNote("326");
			transferGoodsInfo.setDate(detail.getCity());
			transferGoodsInfo.setFromCity(title);

			transferGoodsInfo.setFromAddress(detail.getPrice());
			// The adapter's context is cast to Activity, so this path works only when the adapter
			// was built with an Activity context.
			app.payment.OrderSubmitTask orderSubmitTask = new app.payment.OrderSubmitTask(
					(Activity) adapter.context, transferGoodsInfo, null,
					new app.payment.PayResultHandler(adapter.context, ""), null, null);
			// The submit task is created and executed on every click, so repeated taps start
			// repeated submissions.
			orderSubmitTask.execute((Void) null);
		} else {
			Intent intent = new Intent((Activity) adapter.context,
					BuyActivity.class);
			intent.putExtra("buyurl", (order).getOrderUrl());
			adapter.context.startActivity(intent);

		}
	}
}
