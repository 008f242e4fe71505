/*
 * Applies the background tasks' results on the handler's thread. Message 1 carries the fetched
 * shop or an error text, and message 2 carries the queue-number result. Both cases read only the
 * message Bundle, whose keys must match the ones the tasks write.
 */
package com.elreza.paihao;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.entity.Queue;
import com.elreza.entity.Shop;
import com.elreza.utils.AppUtils;
import com.elreza.view.ConfirmDialog;

import java.util.ArrayList;

class QueueDetailHandler extends Handler {
	final QueueDetailActivity activity;

	QueueDetailHandler(QueueDetailActivity queuedetailactivity) {
		super();
		activity = queuedetailactivity;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		// Whenever no fetched shop is usable, this falls back to the parcel shop if there is one;
		// the loading view is hidden at the end either way.
		case 1:
			String err = message.getData().getString("err");
			if (TextUtils.isEmpty(err)) {
				Shop shop = (Shop) message.getData().getParcelable("shop");
				if (shop != null) {
					activity.showShop(shop);
					// Rows are added only when the fetched shop has a non-empty queue list.
					if (shop.getQueues() != null && shop.getQueues().size() > 0) {
						ArrayList<Queue> arraylist = (ArrayList) shop.getQueues();
						if (arraylist != null && arraylist.size() > 0) {
							activity.addQueueRows(arraylist);
						}
					}
				} else if (activity.shop != null) {
					activity.showShop(activity.shop);
				}
			} else {
				AppUtils.showMessage(activity, err);
				if (activity.shop != null) {
					activity.showShop(activity.shop);
				}
			}
			activity.loadingLayout.setVisibility(View.GONE);
			break;

		case 2:
			String msg = message.getData().getString("msg");
			// The party size is cleared only when a number was issued; the dialog shows the
			// message in every case.
			if (message.getData().getBoolean("ok", false)) {
				activity.peopleCountInput.setText("");
			}
			ConfirmDialog confirmdialog = new ConfirmDialog(activity);
			confirmdialog.setMessage(msg);
			confirmdialog.setPositiveButton("\u6211\u77E5\u9053\u4E86",
					new DialogDismissListener(this, confirmdialog));
			confirmdialog.show();
			// Dismisses the dialog shown by submitQueue and lets the next request through.
			activity.progressDialog.dismiss();
			activity.submitting = false;
			break;
		}
		super.handleMessage(message);
	}
}
