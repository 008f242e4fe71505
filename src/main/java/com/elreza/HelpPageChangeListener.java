/*
 * Keeps the help screen's page indicator in step with the pager; only page selection is handled,
 * and both scroll callbacks do nothing.
 */
package com.elreza;

import android.support.v4.view.ViewPager;

class HelpPageChangeListener implements ViewPager.OnPageChangeListener {
	
	final HelpActivity activity;
	
	HelpPageChangeListener(HelpActivity activity){
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}
	
	// Shows the indicator image for the selected page
	@Override
	public void onPageSelected(int position) {
		// pageIndicatorResIds needs an entry for every page, or selecting a later page throws
		// ArrayIndexOutOfBoundsException.
		activity.pageIndicator.setImageResource(activity.pageIndicatorResIds[position]);
	}

}
