/*
 * Starts TabMainActivity from the cash-back screen with no extras or flags. The cash-back screen
 * is not finished, so it stays on the back stack.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class HomeClickListener implements View.OnClickListener {
  final UserCashBackActivity activity;

  HomeClickListener(UserCashBackActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent(activity, TabMainActivity.class);
    activity.startActivity(intent);
  }
}
