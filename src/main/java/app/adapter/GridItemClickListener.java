/*
 * Click listener attached to each group-buy grid cell, keeping the GroupBuyGridAdapter that
 * created it.
 */
package app.adapter;

import android.view.View;

class GridItemClickListener implements android.view.View.OnClickListener {
	final GroupBuyGridAdapter adapter;

	GridItemClickListener(GroupBuyGridAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
	}
}
