/*
 * Builds the one swipe action shown behind each history-list row. It has a fixed background
 * colour, a width from dpToPx(90), a title from a string resource at size 18, and an opaque white
 * title colour.
 */
package com.elreza.mywowo;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.elreza.R;
import com.elreza.view.swipemenulistview.SwipeMenu;
import com.elreza.view.swipemenulistview.SwipeMenuCreator;
import com.elreza.view.swipemenulistview.SwipeMenuItem;

class FirstTabMenuCreator implements SwipeMenuCreator
{

	final MobileBuyOrderListActivity.HistoryTab tab;

	FirstTabMenuCreator(MobileBuyOrderListActivity.HistoryTab tab)
	{
		this.tab = tab;
	}

	@Override
	public void create(SwipeMenu menu)
	{
		// The item is built with the application context taken from the list activity.
		SwipeMenuItem swipeItem = new SwipeMenuItem(tab.listActivity.getApplicationContext());
		swipeItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
		swipeItem.setWidth(tab.listActivity.dpToPx(90));
		swipeItem.setTitle(R.string.swipeMenuTitle);
		swipeItem.setTitleSize(18);
		swipeItem.setTitleColor(0xffffffff);
		menu.addMenuItem(swipeItem);
	}
}
