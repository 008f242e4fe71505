/*
 * Click listener that only shows a short toast asking the user to pick a product model first,
 * changing no state.
 */
package com.elreza.createorder;

import android.view.View;
import android.widget.Toast;

class ProduceOrderModelMissingListener implements
		android.view.View.OnClickListener {
	final ProduceOrderActivity activity;

	ProduceOrderModelMissingListener(ProduceOrderActivity produceorderactivity) {
		this.activity = produceorderactivity;
	}

	@Override
	public void onClick(View view) {
		Toast.makeText(activity.context, "请先选择商品型号", Toast.LENGTH_SHORT).show();
	}
}
