package com.elreza;

import com.elreza.view.ContentView;

class CashBackRetryListener implements ContentView.ContentViewRetryListener {
  final UserCashBackActivity activity;

  CashBackRetryListener(UserCashBackActivity activity) {
    this.activity = activity;
  }

  public void onRetry() {
    activity.loadPage(1);
  }
}
