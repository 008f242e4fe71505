/*
 * Toggles the check state of the tapped ManJian in activity.manJians, clears other checked entries
 * whose index is below the position fixed at construction, then redraws the list through
 * manJianAdapter.
 */
package com.elreza.createorder;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.creatorder.util.CheckState;
import com.elreza.entity.ManJian;

class ProduceOrderManJianCheckListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ProduceOrderActivity activity;
	final int position;

	ProduceOrderManJianCheckListener(ProduceOrderActivity produceorderactivity, int i) {
		this.activity = produceorderactivity;
		this.position = i;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		ManJian manjian = (ManJian) activity.manJians.get(i);
		CheckState checkstate = manjian.getColorState();
		// An entry in a state other than CHECKED or UNCHECKED keeps it, but the list is still
		// redrawn.
		if (checkstate.equals(CheckState.CHECKED)) {
			manjian.setColorState(CheckState.UNCHECKED);
			for (int j = 0; j < position; j++) {
				ManJian manjian1 = (ManJian) activity.manJians.get(j);
				CheckState checkstate1 = manjian1.getColorState();
				if (checkstate1.equals(CheckState.CHECKED)) {
					manjian1.setColorState(CheckState.UNCHECKED);
				}
			}

		} else if (checkstate.equals(CheckState.UNCHECKED)) {
			manjian.setColorState(CheckState.CHECKED);
			for (int k = 0; k < position; k++) {
				ManJian manjian2 = (ManJian) activity.manJians.get(k);
				CheckState checkstate2 = manjian2.getColorState();
				// Example: with position 3, checking item 1 unchecks items 0 and 2 if checked; k
				// != i keeps item 1 checked, and entries from 3 up are untouched.
				if (checkstate2.equals(CheckState.CHECKED) && (k != i)) {
					manjian2.setColorState(CheckState.UNCHECKED);
				}
			}

		}
		activity.manJianAdapter.notifyDataSetChanged();
	}
}
