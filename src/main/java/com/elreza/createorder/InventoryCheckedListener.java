/*
 * Keeps one inventory's checkbox image and the activity's selectedInventory list in step with the
 * box's checked state.
 */
package com.elreza.createorder;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.elreza.R;
import com.elreza.entity.Inventory;

class InventoryCheckedListener implements CompoundButton.OnCheckedChangeListener {
	
	final ProduceOrderActivity activity;
	final CheckBox checkBox;
	final Inventory inventory;

	InventoryCheckedListener(ProduceOrderActivity produceOrderActivity, CheckBox check, Inventory inven) {
		activity = produceOrderActivity;
		checkBox = check;
		inventory = inven;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		// The state is read from the stored checkbox, not from the isChecked argument, so this
		// listener must be attached to that same box.
		if (checkBox.isChecked()) {
			checkBox.setButtonDrawable(R.drawable.checkbox_checked);
			activity.selectedInventory.add(inventory);
		} else {
			checkBox.setButtonDrawable(R.drawable.checkbox_unchecked);
			activity.selectedInventory.remove(inventory);
		}
	}

}
