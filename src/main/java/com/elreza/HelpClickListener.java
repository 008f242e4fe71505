/*
 * Opens the help URL stored under "mobileorderhelpurl" in the in-app browser, with R.string.cZ as
 * its title. If no URL is stored, the tap does nothing.
 */
package com.elreza;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class HelpClickListener implements View.OnClickListener {
  final UserCashBackActivity activity;

  HelpClickListener(UserCashBackActivity activity) {
    this.activity = activity;
  }

  public void onClick(View v) {
    String mobileorderhelpurl = activity.prefs.getString("mobileorderhelpurl", "");
    if(!TextUtils.isEmpty(mobileorderhelpurl)) {
      Intent intent = new Intent(activity, InerBrowserActivity.class);
      intent.putExtra("url", mobileorderhelpurl);
      intent.putExtra("title", activity.context.getResources().getString(R.string.cZ));
      activity.startActivity(intent);
    }
  }
}
