/*
 * Drives ProduceOrderActivity by message code. 0 shows the server text from goodsInfo and closes
 * the screen, 1 applies loaded goods info, 3 refreshes the order page, 4 records the time and
 * starts the countdown after SendCodeTask reports a sent code, and 5 stores a newly bound mobile.
 * Case 1 normalises the quantity limits, then, depending on buyMode, either splits each
 * inventory's comma-separated name into modelChildIds or goes straight to the order page. Unknown
 * codes are ignored.
 */
package com.elreza.createorder;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.elreza.entity.Inventory;

import java.util.ArrayList;
import java.util.List;

class ProduceOrderHandler extends Handler {
	final ProduceOrderActivity activity;

	ProduceOrderHandler(ProduceOrderActivity produceorderactivity) {
		this.activity = produceorderactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;
		case 0:
			activity.errorMessage = activity.goodsInfo
					.getTxt();
			if ((activity.errorMessage != null)
					&& !"".equals(activity.errorMessage)) {
				// The duration 0 is Toast.LENGTH_SHORT.
				Toast.makeText(activity.context, activity.errorMessage,
						0).show();
			}
			activity.finish();
			break;
		case 1:
			activity.orderId = activity.goodsInfo.getOrderId();
			activity.buyMode = activity.goodsInfo.getHasModel();
			activity.orderType = activity.goodsInfo.getDelivery();
			// If buyMode or orderType is empty, case 1 does nothing more: no view is switched and
			// the page stays as it was.
			if (!TextUtils.isEmpty(activity.buyMode)
					&& !TextUtils.isEmpty(activity.orderType)) {
				activity.minCount = activity.goodsInfo
						.getMinLimit();
				activity.maxCount = activity.goodsInfo
						.getLimitCount();
				activity.maxLimit = activity.goodsInfo
						.getStock();
				// Example: a min limit of null, "", "0" or "-1" becomes "1", and a limit count
				// with one of those values becomes "999".
				if ((activity.minCount == null)
						|| activity.minCount.equals("0")
						|| activity.minCount.equals("-1")
						|| activity.minCount.equals("")) {
					activity.minCount = "1";
				}
				if ((activity.maxCount == null)
						|| activity.maxCount.equals("0")
						|| activity.maxCount.equals("-1")
						|| activity.maxCount.equals("")) {
					activity.maxCount = "999";
				}
				// Unlike the other two, a stock of "0" is kept, so an item with no stock keeps an
				// upper limit of 0.
				if ((activity.maxLimit == null)
						|| activity.maxLimit.equals("")
						|| activity.maxLimit.equals("-1")) {
					activity.maxLimit = "999";
				}
				if (activity.buyMode.equals("1")) {
					activity.stockList = activity.goodsInfo
							.getInventories();
					if ((activity.stockList == null)
							|| (activity.stockList.size() == 0)) {
						activity.showEmptyState();
						return;
					}
					activity.modelCount = activity.stockList
							.size();
					for (int i = 0; i < activity.modelCount; i++) {
						Inventory inventory = (Inventory) activity.stockList
								.get(i);
						// Example: an inventory named "red,L" adds the list ["red", "L"], giving
						// one list per inventory in stockList order.
						List list = new ArrayList();
						String s = inventory.getName();
						if (TextUtils.isEmpty(s)) {
							activity.showEmptyState();
							return;
						}
						String as[] = s.split(",");
						String as1[] = as;
						int j = as1.length;
						int k = 0;
						while (k < j) {
							String s1 = as1[k];
							list.add(s1);
							k++;
						}
						// Lists are appended to the existing modelChildIds, so lists from any
						// earlier pass stay in front of these.
						activity.modelChildIds.add(list);
					}

					if ((activity.stockList == null)
							|| (activity.stockList.size() <= 0)) {
						activity.showEmptyState();
						return;
					}
					activity.selectedInventory = activity
							.mergeSelectedInventory(activity.stockList);
					// hasTransfer picks the path: true shows the order page directly, while false
					// shows the spec picker and lets the activity choose a model.
					if (activity.hasTransfer) {
						activity.orderScroll.setVisibility(View.VISIBLE);
						activity.specScroll
								.setVisibility(View.GONE);
						activity.refreshOrderPage();
					} else {
						activity.orderScroll
								.setVisibility(View.GONE);
						activity.specScroll
								.setVisibility(View.VISIBLE);
						activity.showModelPickerAuto();
					}
				} else if (activity.buyMode.equals("0")) {
					// A buyMode other than "1" or "0" leaves every view untouched.
					activity.orderScroll.setVisibility(View.VISIBLE);
					activity.specScroll.setVisibility(View.GONE);
					activity.inventoryLayout.setVisibility(View.GONE);
					activity.refreshOrderPage();
				}
			}
			break;
		case 4:
			// Stores the moment the code was sent under prefs_long_timer_start_time before
			// starting the countdown; commit writes synchronously.
			activity.prefs
					.edit()
					.putLong(
							"prefs_long_timer_start_time",
							System.currentTimeMillis())
					.commit();
			activity.countdownTimer.start();
			activity.smsSend(true);
			break;
		case 5:
			activity.prefs.edit()
					.putBoolean("weather_login_before", true)
					.commit();

			// The mobile comes from the message's data bundle; if it is missing, null becomes
			// bindPhone and shows as empty text.
			String s2 = message.getData().getString("mobile");
			activity.bindPhone = s2;
			// the refresh below reads the bound phone from the goods info again
			activity.goodsInfo.setBuyMobile(s2);
			if (!TextUtils.isEmpty(activity.bindPhone)) {
				activity.noWeatherLayout.setVisibility(View.GONE);

			}
			// This layout is shown even for an empty mobile, whereas the mobile receiver shows it
			// only for a non-empty number.
			activity.weatherLayout
					.setVisibility(View.VISIBLE);
			activity.weatherText.setText(
					activity.bindPhone);
			activity.weatherRow
					.setVisibility(View.GONE);
			activity.refreshOrderPage();
			break;

		case 3:
			activity.refreshOrderPage();
			break;
		}
	}
}
