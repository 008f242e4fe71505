/*
 * Routes a tap on the account entry. A logged-in user goes straight to VouchersActivity. Otherwise
 * LoginRegActivity opens for a result under request code 4, so the account screen hears back when
 * login ends.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

class AccountClickListener implements View.OnClickListener {
  final AccountActivity activity;

  AccountClickListener(AccountActivity activity) {
    this.activity = activity;
  }

  public void onClick(View view) {
    if (activity.loggedIn) {
      Intent intent = new Intent(activity.context,VouchersActivity.class);
      activity.startActivity(intent);
    } else {
      Intent intent = new Intent(activity.context,LoginRegActivity.class);
      activity.startActivityForResult(intent,4);
    }
  }
}
