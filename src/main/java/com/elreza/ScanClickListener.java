/*
 * Opens ScanActivity with "lo" set to the string "373", then records page view 258 with an empty
 * id.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.code.ScanActivity;
import com.elreza.utils.AppUtils;

class ScanClickListener implements View.OnClickListener {
  final UserCashBackActivity activity;

  ScanClickListener(UserCashBackActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    Intent intent = new Intent(activity, ScanActivity.class);
    intent.putExtra("lo", "373");
    activity.startActivity(intent);
    AppUtils.recordPv(activity, "", 258);
  }
}
