/*
 * Answers the cash-back list's load-more callback by requesting page 2. An empty or "0" cursor, or
 * a load already running, only ends the list's load-more state.
 */
package com.elreza;

import android.text.TextUtils;

import com.elreza.view.CustomListView;

class CashBackLoadMoreListener implements CustomListView.OnLoadMoreListener {
  final UserCashBackActivity activity;

  CashBackLoadMoreListener(UserCashBackActivity activity) {
    this.activity = activity;
  }

  public void onLoadMore() {
    if (TextUtils.isEmpty(activity.cursor) || "0".equals(activity.cursor) || activity.loading) {
      activity.listView.onLoadMoreComplete();
      return;
    }
    activity.loadPage(2);
  }
}
