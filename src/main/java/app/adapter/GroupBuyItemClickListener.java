/*
 * Click listener for group-buy rows that holds its adapter; its onClick does nothing.
 */
package app.adapter;

import android.view.View;

class GroupBuyItemClickListener implements View.OnClickListener {
	final GroupBuyListAdapter3 adapter;
	GroupBuyItemClickListener(GroupBuyListAdapter3 _adapter) {
		adapter = _adapter;
	}
	@Override
	public void onClick(View view) {
	}
	
}
