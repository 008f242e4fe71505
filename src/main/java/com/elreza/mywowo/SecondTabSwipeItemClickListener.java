/*
 * Runs when the swipe action on a cash-back row is tapped: it shows emptyLayout, takes that row's
 * order id and passes it to requestDetail.
 */
package com.elreza.mywowo;

import android.view.View;

import com.elreza.view.swipemenulistview.PullRefreshSwipeMenuListView;
import com.elreza.view.swipemenulistview.SwipeMenu;

class SecondTabSwipeItemClickListener implements  PullRefreshSwipeMenuListView.OnMenuItemClickListener
{

	final MobileBuyOrderListActivity.CashBackTab tab;

	SecondTabSwipeItemClickListener(MobileBuyOrderListActivity.CashBackTab tab)
	{
		this.tab = tab;
	}
	
	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index)
	{
		tab.listActivity.emptyLayout.setVisibility(View.VISIBLE);
		// position is used as a direct index into cashBacks, without subtracting header rows.
		String id = tab.cashBacks.get(position).getOrderId();
		tab.requestDetail(id);
	}

}
