/*
 * Opens the order detail screen for a tapped row of the history tab, passing the order and shop
 * ids and using request code 1.
 */
package com.elreza.mywowo;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.CashBackInfo;

class FirstTabItemClickListener implements AdapterView.OnItemClickListener
{

	final MobileBuyOrderListActivity.HistoryTab tab;
	
	FirstTabItemClickListener(MobileBuyOrderListActivity.HistoryTab tab)
	{
		this.tab = tab;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{

		// A tap within 1000 ms of the last accepted tap on the shared lastClickTime is ignored.
		// Math.abs also lets a tap through when the clock has moved backwards.
		if (Math.abs(System.currentTimeMillis() - tab.listActivity.lastClickTime) > 1000)
		{
			tab.listActivity.lastClickTime = System.currentTimeMillis();

			if (tab.listView.itemClickEnabled)
			{
				int headerCount = tab.listView.getHeaderViewsCount();
				// Header rows and the last row are excluded. For example, with 1 header and 12
				// rows, positions 1 to 10 open an item, and position 3 maps to adapter index 2.
				if (position >= headerCount && position < tab.listView.getCount() - 1)
				{
					CashBackInfo info = (CashBackInfo) tab.adapter.getItem(position - headerCount);

					Intent intent = new Intent(tab.context, MobileBuyOrderActivity.class);
					intent.putExtra("orderid", info.getOrderId());
					intent.putExtra("shopid", info.getShopId());
					tab.listActivity.startActivityForResult(intent, 1);
				}
			}
		}
	}
}
