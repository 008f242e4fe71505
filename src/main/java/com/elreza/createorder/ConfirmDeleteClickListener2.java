/*
 * Positive button of the delete confirmation. It closes the dialog and leaves delete mode. It then
 * removes each inventory whose name matches a selected one from both the inventory list and the
 * product id list, redrawing the products after each removal.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.R;
import com.elreza.entity.Inventory;
import com.elreza.view.ConfirmDialog;

class ConfirmDeleteClickListener2 implements View.OnClickListener {
	final ConfirmDialog dialog;
	final ToggleProductClickListener parent;

	ConfirmDeleteClickListener2(ToggleProductClickListener activity, ConfirmDialog confirmDialog) {
		parent = activity;
		dialog = confirmDialog;
	}

	@Override
	public void onClick(final View v) {
		dialog.dismiss();
		parent.activity.submitButton.setEnabled(true);
		parent.activity.submitButton.setBackgroundResource(R.drawable.submit_button_bg);
		// When every listed product was selected, the order becomes empty, so the empty-product
		// panels are shown and the current selection is reset.
		if (parent.activity.selectedInventories.size() == parent.activity.inventories.size()) {
			parent.activity.productListLayout.setVisibility(View.GONE);
			parent.activity.addProductLayout.setVisibility(View.VISIBLE);
			parent.activity.productInfoLayout.setVisibility(View.GONE);
			parent.activity.noProductLayout.setVisibility(View.VISIBLE);
			parent.activity.refreshProductView();
			parent.activity.selectedIndex = 0;
			parent.activity.selectedProduct = null;
		}
		parent.activity.productActionText.setText("添加商品");
		// Matching is by name, and inventories and productIds lose the entry at the same index j.
		// Both lists must stay aligned position by position.
		for (int i = 0; i < parent.activity.selectedInventories.size(); i++) {
			Inventory check = parent.activity.selectedInventories.get(i);
			for (int j = 0; j < parent.activity.inventories.size(); j++) {
				Inventory p = parent.activity.inventories.get(j);
				String cName = check.getName();
				String pName = p.getName();
				if (cName.equals(pName)) {
					parent.activity.inventories.remove(j);
					parent.activity.productIds.remove(j);// 删除商品要把产品的id一起删除
					parent.activity.showProducts(parent.activity.productIds);
				}
			}
		}
	}
}
