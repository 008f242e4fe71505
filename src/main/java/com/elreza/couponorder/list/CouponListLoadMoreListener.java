/*
 * Starts loading more movie entries when the list asks, unless a refresh or load is already
 * running; setting refreshMovies first blocks repeat starts until it is cleared.
 */
package com.elreza.couponorder.list;

import com.elreza.view.CustomListView;

class CouponListLoadMoreListener implements CustomListView.OnLoadMoreListener2
{
  final CouponListActivity activity;

  CouponListLoadMoreListener(CouponListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onLoadMore()
  {
    if (!activity.refreshMovies && !activity.movieLoading)
    {
      activity.refreshMovies = true;
      activity.new LoadMoviesTask().execute(new Void[]{ null });
    }
  }
}
