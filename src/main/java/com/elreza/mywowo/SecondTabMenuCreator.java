/*
 * Builds the single swipe action behind each cash-back row. It uses a fixed background colour, a
 * width from dpToPx(90), a title from a string resource at size 18, and an opaque white title
 * colour.
 */
package com.elreza.mywowo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.elreza.R;
import com.elreza.view.swipemenulistview.SwipeMenu;
import com.elreza.view.swipemenulistview.SwipeMenuCreator;
import com.elreza.view.swipemenulistview.SwipeMenuItem;

class SecondTabMenuCreator implements SwipeMenuCreator
{

	final MobileBuyOrderListActivity.CashBackTab tab;

	SecondTabMenuCreator(MobileBuyOrderListActivity.CashBackTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void create(SwipeMenu menu)
	{
		// The menu item is created with the application context obtained from the list activity.
		SwipeMenuItem swipeItem = new SwipeMenuItem(tab.listActivity.getApplicationContext());
		swipeItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		// set item width
		swipeItem.setWidth(tab.listActivity.dpToPx(90));
		// set item title
		swipeItem.setTitle(R.string.swipeMenuTitle);
		// set item text size
		swipeItem.setTitleSize(18);
		// set item title color
		swipeItem.setTitleColor(0xffffffff);
		// add to menu
		menu.addMenuItem(swipeItem);

	}
}
