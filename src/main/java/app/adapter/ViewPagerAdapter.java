/*
 * Serves a fixed list of prebuilt page views to a ViewPager. Pages are added to the pager when
 * instantiated and removed when destroyed, and the page view itself is the key object, so
 * isViewFromObject is an identity check.
 */
package app.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> pages;

	public ViewPagerAdapter(ArrayList<View> pages) {
		this.pages = pages;
	}

	@Override
	public int getCount() {
		// A null page list means zero pages.
		return pages != null ? pages.size() : 0;
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		((ViewPager) arg0).addView(pages.get(arg1), 0);
		// The returned key is the view itself, which is what isViewFromObject compares against.
		return pages.get(arg1);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void destroyItem(View arg0, int arg1, Object arg2) {
		((ViewPager) arg0).removeView(pages.get(arg1));
	}
}
