/*
 * Handles taps on the order screen's product action text and chooses what to do from the label it
 * shows at that moment.
 */
package com.elreza.createorder;

import android.view.View;

import com.elreza.R;

class AddProductClickListener implements View.OnClickListener {

	final ProduceOrderActivity activity;

	AddProductClickListener(ProduceOrderActivity produceOrderActivity) {

		activity = produceOrderActivity;
	}

	@Override
	public void onClick(final View v) {
		String content = activity.productActionText.getText().toString();
		// The label acts as the mode flag. "添加商品" clears the current selection and shows the empty
		// product panels. "取消" leaves delete mode and redraws the list from productIds.
		if (content.equals("添加商品")) {
			activity.selectedIndex = 0;
			activity.selectedProduct = null;
			activity.productInfoLayout.setVisibility(View.GONE);
			activity.noProductLayout.setVisibility(View.VISIBLE);
			activity.productListLayout.setVisibility(View.GONE);
			activity.addProductLayout.setVisibility(View.VISIBLE);
			activity.refreshProductView();
		} else if (content.equals("取消")) {
			// Resetting the label sends the next tap to the first branch. Submit is re-enabled
			// because entering delete mode disabled it.
			activity.productActionText.setText("添加商品");
			activity.submitButton.setEnabled(true);
			activity.submitButton.setBackgroundResource(R.drawable.submit_button_bg);
			activity.showProducts(activity.productIds);
		}

	}

}
