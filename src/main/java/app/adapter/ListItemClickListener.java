/*
 * Click listener attached to each group-buy list row, keeping the GroupBuyListAdapter2 that
 * created it.
 */
package app.adapter;

import android.view.View;

class ListItemClickListener implements android.view.View.OnClickListener {
	final GroupBuyListAdapter2 adapter;

	ListItemClickListener(GroupBuyListAdapter2 adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}

}
