/*
 * Pages the movie list: on a scroll-state change with the final row visible it starts
 * LoadMoviesTask, guarded by movieLoading and hasMoreMovies, and each scroll passes the first
 * visible index to setScrollPosition.
 */
package com.elreza.couponorder.list;

import android.widget.AbsListView;

class SecondaryListScrollListener implements AbsListView.OnScrollListener
{
  final CouponListActivity activity;

  SecondaryListScrollListener(CouponListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState)
  {
    if (activity.movieList.getLastVisiblePosition() == activity.movieList.getCount() - 1 && !activity.movieLoading && activity.hasMoreMovies)
    {
      // Set before execute so further state changes don't start a second task.
      activity.movieLoading = true;
      activity.new LoadMoviesTask().execute(new Void[]{ null });
    }
  }

  @Override
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    activity.movieList.setScrollPosition(firstVisibleItem);
  }
}
