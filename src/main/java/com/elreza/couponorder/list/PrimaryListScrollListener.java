/*
 * Drives paging for the certificate list: a scroll-state change with the last row visible starts
 * LoadCertificatesTask, and every scroll reports the first visible index.
 */
package com.elreza.couponorder.list;

import android.widget.AbsListView;

class PrimaryListScrollListener implements AbsListView.OnScrollListener
{
  final CouponListActivity activity;

  PrimaryListScrollListener(CouponListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    // Example: with getCount 12, paging starts once position 11 is last visible, if
    // certificateLoading is false and hasMoreCertificates is true.
    if (activity.certificateList.getLastVisiblePosition() == activity.certificateList.getCount() - 1 && !activity.certificateLoading && activity.hasMoreCertificates)
    {
      activity.certificateLoading = true;
      activity.new LoadCertificatesTask().execute(new Void[]{ null });
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    activity.certificateList.setScrollPosition(firstVisibleItem);
  }
}
