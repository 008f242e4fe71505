/*
 * When a cash-back row's action tag is clicked, runs a PayTask in the adapter's context with that
 * row's order id and cash-back amount.
 */
package app.adapter;

import android.view.View;

import com.elreza.phonebill.pay.PayTask;

class PayClickListener implements View.OnClickListener {
	final CashBackAdapter2 owner;
	final String itemId;
	final String amount;

	PayClickListener(CashBackAdapter2 owner, String itemId, String amount) {
		this.owner = owner;
		this.itemId = itemId;
		this.amount = amount;
	}

	@Override
	public void onClick(View view) {
		new PayTask(
				owner.context, itemId, "", "1", "", amount, null
		).execute((Void) null);
	}
}
