/*
 * Pull-to-refresh on the cash-back list reloads from the first page through loadPage(1).
 */
package com.elreza;

import com.elreza.view.CustomListView;

class CashBackRefreshListener implements CustomListView.OnLoadMoreListener2 {
  final UserCashBackActivity activity;

  CashBackRefreshListener(UserCashBackActivity activity) {
    this.activity = activity;
  }

  public void onRefresh() {
    activity.loadPage(1);
  }
}
