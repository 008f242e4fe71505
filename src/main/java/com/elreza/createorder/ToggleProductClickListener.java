/*
 * Drives delete mode on the order's product list, using the action label as the current state.
 */
package com.elreza.createorder;

import android.view.View;
import android.widget.Toast;

import com.elreza.R;
import com.elreza.entity.Inventory;
import com.elreza.view.ConfirmDialog;

import java.util.ArrayList;

class ToggleProductClickListener implements View.OnClickListener {

	final ProduceOrderActivity activity;


	ToggleProductClickListener(ProduceOrderActivity produceOrderActivity) {
		activity = produceOrderActivity;
	}

	@Override
	public void onClick(final View v) {
		String content1 = activity.productActionText.getText().toString();
		// Entering delete mode relabels the action as cancel, disables submit and shows the
		// products in their deletable form.
		if (content1.equals("添加商品")) {
			activity.productActionText.setText("取消");
			activity.submitButton.setEnabled(false);
			activity.showDeletableProducts(activity.inventories);
			// The selection list is replaced on each entry, so choices from an earlier round never
			// carry over.
			activity.selectedInventories = new ArrayList<Inventory>();
		} else if (content1.equals("取消")) {
			// With items selected, a dialog that back cannot close passes the answer to
			// ConfirmDeleteClickListener2 or CancelDeleteClickListener2. With no items selected, a
			// toast asks the user to pick some.
			if (activity.selectedInventories.size() > 0) {
				final ConfirmDialog dialog = new ConfirmDialog(activity.context);
				dialog.setTitleText("提示");
				dialog.setMessage("确定删除该商品？");
				dialog.setCancelable(false);
				dialog.setPositiveButtonRes(R.string.confirm, new ConfirmDeleteClickListener2(this, dialog));
				dialog.setNegativeButtonRes(R.string.cancel, new CancelDeleteClickListener2(this, dialog));
				dialog.show();
			} else {
				Toast.makeText(activity.context, "请选择要删除的商品", Toast.LENGTH_SHORT).show();
			}
		}
	}

}
