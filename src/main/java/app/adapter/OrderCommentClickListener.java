/*
 * Opens SubmitCommentForSJMDActivity for one order when a cash-back row's comment button is
 * clicked, passing the extras mode 3 and orderid; the owning adapter's context starts it.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;

import com.elreza.SubmitCommentForSJMDActivity;

class OrderCommentClickListener implements View.OnClickListener {
	final CashBackAdapter2 owner;
	final String orderId;

	OrderCommentClickListener(CashBackAdapter2 owner, String orderId) {
		this.owner = owner;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(owner.context, SubmitCommentForSJMDActivity.class);
		intent.putExtra("mode", 3);
		intent.putExtra("orderid", orderId);
		owner.context.startActivity(intent);
	}
}
