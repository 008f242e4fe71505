/*
 * Confirms the single-model quantity choice. When there is an editingInventory entry and
 * selectedCount is positive and within that entry's stock, it hides the spec views, copies
 * editingInventory into selectedInventory, refreshes the order page and shows it. Otherwise it
 * shows a toast.
 */
package com.elreza.createorder;

import android.view.View;
import android.widget.Toast;

import com.elreza.entity.Inventory;

class ProduceOrderSubmitListener implements android.view.View.OnClickListener {
	final ProduceOrderActivity activity;

	ProduceOrderSubmitListener(ProduceOrderActivity produceorderactivity) {
		this.activity = produceorderactivity;
	}

	@Override
	public void onClick(View view) {
		if ((activity.editingInventory != null)
				&& (activity.editingInventory.size() > 0)) {
			if (activity.selectedCount <= 0) {
				Toast.makeText(activity.context, "请选择商品数量", Toast.LENGTH_SHORT).show();
			} else {
				((Inventory) activity.editingInventory.get(0))
						.setBuyCount((new StringBuilder()).append(activity.selectedCount).toString());
				String stock = ((Inventory) activity.editingInventory
						.get(0)).getStock();
				// The stock string has to parse as an integer; a count above it is rejected, while
				// an equal count passes.
				if (activity.selectedCount > Integer.parseInt(stock)) {
					Toast.makeText(activity.context, "该数量超过了库存,请重新选择", Toast.LENGTH_SHORT)
							.show();
				} else {
					activity.specScroll.setVisibility(View.GONE);
					activity.inventoryEditContainer
							.setVisibility(View.GONE);
					// A new list is built, so later changes to editingInventory's list do not
					// reach selectedInventory, although both hold the same Inventory object.
					activity.selectedInventory = new java.util.ArrayList<Inventory>(
							activity.editingInventory);
					activity.refreshOrderPage();
					activity.orderScroll.setVisibility(View.VISIBLE);
				}
			}
		} else {
			Toast.makeText(activity.context, "请先选择商品型号", Toast.LENGTH_SHORT).show();
		}
	}
}
