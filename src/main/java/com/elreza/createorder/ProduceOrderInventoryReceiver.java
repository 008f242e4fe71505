/*
 * Receives the full inventory list by broadcast and rebuilds the model picker state in
 * ProduceOrderActivity. modelChildIds gets one list of comma-split name parts per inventory. The
 * stock collected by the activity then becomes both selectedInventory and tempInventory and is
 * turned into SelectableItem rows shown by showGoodsItems. An empty list, or an inventory with an
 * empty name, shows the empty state and stops.
 */
package com.elreza.createorder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.elreza.creatorder.util.OrderConstants;
import com.elreza.creatorder.util.SelectableItem;
import com.elreza.entity.Inventory;

import java.util.ArrayList;
import java.util.List;

class ProduceOrderInventoryReceiver extends BroadcastReceiver {
	final ProduceOrderActivity activity;

	ProduceOrderInventoryReceiver(ProduceOrderActivity produceorderactivity) {
		this.activity = produceorderactivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		Bundle bundle = intent.getExtras();
		activity.stockList = bundle.getParcelableArrayList("inventories");
		if (activity.stockList == null
				|| activity.stockList.size() == 0) {
			activity.showEmptyState();
			return;
		}
		activity.modelCount = activity.stockList.size();
		// A fresh list is made here, so earlier model lists are dropped rather than appended to as
		// in the handler.
		activity.modelChildIds = new ArrayList();
		for (int i = 0; i < activity.modelCount; i++) {
			Inventory inventory = (Inventory) activity.stockList.get(i);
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
			activity.modelChildIds.add(list);
		}

		activity.selectedInventory = activity.collectStock();
		// Both fields refer to the same list object, so a change made through one is seen through
		// the other.
		activity.tempInventory = activity.selectedInventory;
		int l = activity.selectedInventory.size();
		activity.goodsItems = new ArrayList();
		for (int i1 = 0; i1 < l; i1++) {
			Inventory inventory1 = (Inventory) activity.selectedInventory.get(i1);
			SelectableItem selectableitem = new SelectableItem();
			// The upper bound comes from OrderConstants.parseLimit applied to the item's stock and
			// the activity's maxCount.
			int j1 = OrderConstants.parseLimit(inventory1.getStock(),
					activity.maxCount);
			selectableitem.setLabel(inventory1.getName());
			selectableitem.setMinQuantity(1);
			selectableitem.setMaxQuantity(j1);
			// The buy count has to be a decimal integer string; null, empty or other text makes
			// Integer.parseInt throw NumberFormatException.
			selectableitem.setSelectedIndex(Integer.parseInt(inventory1
					.getBuyCount()));
			activity.goodsItems.add(selectableitem);
		}

		activity.showGoodsItems(activity.goodsItems);
	}
}
