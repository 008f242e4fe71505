/*
 * Shows a refund confirmation dialog for the current order. The dialog cannot be dismissed by
 * cancelling. Its cancel button uses ConfirmDismissClickListener and its confirm button uses
 * RefundWebClickListener; both get this listener and the dialog, so the confirm path can reach the
 * order activity.
 */
package com.elreza.mywowo;

import android.view.View;
import android.view.View.OnClickListener;

import com.elreza.R;
import com.elreza.view.ConfirmDialog;

class RefundConfirmClickListener implements OnClickListener {
	
	final WoWoOrderActivity activity;
	
	RefundConfirmClickListener(WoWoOrderActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final ConfirmDialog dialog = new ConfirmDialog(activity);
		dialog.setTitleText("退款确认");
		dialog.setMessage("如果该订单使用了代金券，代金券金额将不退还，"
				+ "您确认要申请退款吗？");
		dialog.setCancelable(false);
		dialog.setNegativeButtonRes(R.string.cancel, new ConfirmDismissClickListener(this, dialog));
		dialog.setPositiveButtonRes(R.string.confirm, new RefundWebClickListener(this, dialog));
		dialog.show();
	}
}
