/*
 * Keeps the navigation activity's last-page flag and its page indicator in step with the pager;
 * only page selection is handled, and the scroll callbacks do nothing.
 */
package com.elreza;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elreza.view.Navigationdicator;

class NavigationPageChangeListener implements ViewPager.OnPageChangeListener {
    final NavigationActivity activity;
    final Navigationdicator indicator;

    NavigationPageChangeListener(NavigationActivity activity, Navigationdicator indicator) {
        this.activity = activity;
        this.indicator = indicator;
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        // Cleared first so that moving back from the last page resets the flag the touch listener
        // reads.
        this.activity.onLastPage = false;
        // The indicator is hidden on the last page.
        if (position == this.activity.pageImages.length - 1) {
            this.activity.onLastPage = true;
            indicator.setVisibility(View.GONE);
        } else {
            indicator.setVisibility(View.VISIBLE);
        }
        // Set even when hidden, so the indicator is current if shown again; with 4 images,
        // position 3 hides it and sets onLastPage.
        indicator.setCurrent(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
