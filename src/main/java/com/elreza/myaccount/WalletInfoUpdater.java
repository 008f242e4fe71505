/*
 * Swaps the wallet screen's loading view for its content, then fills the balance and detail text
 * from the activity's wallet. A null wallet or an empty field leaves the earlier text in place.
 */
package com.elreza.myaccount;

import android.text.TextUtils;
import android.view.View;

class WalletInfoUpdater implements Runnable {
	final MyWalletActivity.LoadWalletTask holder;

	WalletInfoUpdater(MyWalletActivity.LoadWalletTask loadwallettask) {
		holder = loadwallettask;
	}

	public void run() {
		holder.activity.contentView.setVisibility(View.VISIBLE);
		holder.activity.loadingView.setVisibility(View.GONE);
		if (holder.activity.wallet != null) {
			String s = holder.activity.wallet.getRcash();
			if (!TextUtils.isEmpty(s)) {
				// The balance is also kept in the static MyWalletActivity.emptyText, and the view
				// is set from that field.
				MyWalletActivity.emptyText = s;
				holder.activity.balanceText.setText(MyWalletActivity.emptyText);
			}
			String s1 = holder.activity.wallet.getQc();
			if (!TextUtils.isEmpty(s1))
				holder.activity.detailText.setText(s1);
		}
	}
}
