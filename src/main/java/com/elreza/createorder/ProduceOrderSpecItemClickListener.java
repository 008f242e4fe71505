/*
 * Forwards a click on a spec option to activity.onModelChildChecked with the clicked index, the
 * group position fixed at construction and the list given then, leaving all selection logic to the
 * activity.
 */
package com.elreza.createorder;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

class ProduceOrderSpecItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final ProduceOrderActivity activity;
	final int position;
	final List list;

	ProduceOrderSpecItemClickListener(ProduceOrderActivity produceorderactivity, int i,
			List list1) {
		this.activity = produceorderactivity;
		this.position = i;
		this.list = list1;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		activity.onModelChildChecked(i, position, list);
	}
}
