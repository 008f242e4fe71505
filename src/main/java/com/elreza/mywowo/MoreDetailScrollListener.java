/*
 * Reloads the detail page when the custom scroll view reports a pull-to-refresh, calling
 * loadDetail with true.
 */
package com.elreza.mywowo;

import com.elreza.view.MyScroll;

class MoreDetailScrollListener implements MyScroll.ScrollListener
{
	final MoreDetailActivity activity;
	
	MoreDetailScrollListener(MoreDetailActivity activity)
	{
		super();
		this.activity = activity;
	}
	
	@Override
	public void onRefresh()
	{
		activity.loadDetail(true);
	}
}
