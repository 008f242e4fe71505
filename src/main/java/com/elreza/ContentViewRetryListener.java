package com.elreza;

import com.elreza.view.ContentView;

class ContentViewRetryListener implements ContentView.ContentViewRetryListener {
  final UserCashBackActivity activity;

  ContentViewRetryListener(UserCashBackActivity activity) {
    this.activity = activity;
  }

  public void onRetry() {
    activity.loadPage(1);
  }
}
