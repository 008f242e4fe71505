/*
 * Keeps TuanListActivity's ad pager in step with its screen. While a page scrolls, the pager's
 * parent is told not to take the gesture; on selection, the position is saved and the indicator
 * moves.
 */
package com.elreza;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.ViewParent;

class PageChangeListener implements ViewPager.OnPageChangeListener {
  final int pageCount;
  final TuanListActivity activity;

  PageChangeListener(TuanListActivity activity, int pageCount) {
    this.activity = activity;
    this.pageCount = pageCount;
  }
  public void onPageScrolled(int arg0, float arg1, int arg2) {
    // Applies only on API levels above GINGERBREAD_MR1.
    if ((Build.VERSION.SDK_INT) > Build.VERSION_CODES.GINGERBREAD_MR1)
    {
      ViewParent parent = activity.adPager.getParent();
      parent.requestDisallowInterceptTouchEvent(true);
    }
  }
  public void onPageScrollStateChanged(int arg0) {
  }
  public void onPageSelected(int arg0) {
    if (pageCount > 0) {
      activity.adPosition = arg0;
      // The indicator shows the position modulo pageCount, so page 7 with 3 ads lights dot 1. The
      // pageCount check prevents a division by zero.
      activity.adIndicator.setCurrentPage(arg0 % pageCount);
    }    
  }

}
