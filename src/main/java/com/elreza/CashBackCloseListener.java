/*
 * Closes the cash-back screen by finishing the activity given to the constructor.
 */
package com.elreza;

import android.view.View;

class CashBackCloseListener implements View.OnClickListener {
  final UserCashBackActivity activity;

  CashBackCloseListener(UserCashBackActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    activity.finish();
  }
}
