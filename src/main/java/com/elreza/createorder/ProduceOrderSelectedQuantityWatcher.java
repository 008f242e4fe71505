/*
 * Watches the quantity field of a single chosen inventory. It clamps the typed amount to
 * maxQuantity, updates the minus and plus button images, and stores the amount in
 * activity.selectedCount along with a one-item editingInventory holding a copy of the inventory.
 * ProduceOrderSubmitListener checks these two fields later before applying the choice.
 */
package com.elreza.createorder;

import com.elreza.R;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.elreza.entity.Inventory;

import java.util.ArrayList;

class ProduceOrderSelectedQuantityWatcher implements
		android.text.TextWatcher {
	final ProduceOrderActivity activity;
	final EditText text;
	final int maxQuantity;
	final int minQuantity;
	final TextView priceView;
	final TextView totalView;
	final Inventory inventory;

	ProduceOrderSelectedQuantityWatcher(ProduceOrderActivity produceorderactivity,
			EditText edittext, int i, int j, TextView textview,
			TextView textview1, Inventory inventory1) {
		this.activity = produceorderactivity;
		this.text = edittext;
		this.maxQuantity = i;
		this.minQuantity = j;
		this.priceView = textview;
		this.totalView = textview1;
		this.inventory = inventory1;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String s = text.getText().toString().trim();
		// A blank or zero entry sets selectedCount to 0 but leaves editingInventory as it was, so
		// the submit listener then asks for a quantity.
		if ((s == null) || s.equals("") || s.equals("0") || s.equals("000")) {
			activity.selectedCount = 0;
		} else {
			if (s.startsWith("000")) {
				text.setText(s.substring(2, s.length()));
			}
			// Example: with max 5, typing "8" sets the field to "5"; when max is below min the
			// field is forced to "0".
			if (maxQuantity >= minQuantity) {
				if (Integer.parseInt(s) > maxQuantity) {
					text.setText((new StringBuilder(String
							.valueOf(maxQuantity))).toString());
				}
			} else {
				text.setText("0");
			}
			if ((minQuantity == maxQuantity) || (minQuantity > maxQuantity)) {
				activity.setButtonDrawables(priceView, totalView, R.drawable.minusDisabled, R.drawable.plusDisabled);
			} else {
				String s1 = text.getText().toString();
				if (!TextUtils.isEmpty(s1)) {
					if (Integer.parseInt(s1) == maxQuantity) {
						activity.setButtonDrawables(priceView, totalView, R.drawable.minusEnabled, R.drawable.plusDisabled);
					} else if (Integer.parseInt(s1) == minQuantity) {
						activity.setButtonDrawables(priceView, totalView, R.drawable.minusDisabled, R.drawable.plusEnabled);
					} else {
						activity.setButtonDrawables(priceView, totalView, R.drawable.minusEnabled, R.drawable.plusEnabled);
					}
				}
			}
			// The count is read back from the field after clamping, so it holds the corrected
			// value.
			activity.selectedCount = Integer.parseInt(text
					.getText().toString());
			// The copy carries only name, id, stock and the new count, so the Inventory passed in
			// stays unchanged.
			Inventory inventory1 = new Inventory();
			inventory1.setName(inventory.getName());
			inventory1.setId(inventory.getId());
			inventory1.setStock(inventory.getStock());
			inventory1.setBuyCount((new StringBuilder()).append(
					activity.selectedCount).toString());
			// A new list replaces any earlier one, so editingInventory holds only this item, at
			// index 0.
			activity.editingInventory = new ArrayList();
			activity.editingInventory.add(0, inventory1);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence charsequence, int i, int j, int k) {
	}

	@Override
	public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
	}
}
