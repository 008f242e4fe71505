/*
 * Opens the in-app browser on the order help page. The address comes from the preferences key
 * mobileorderhelpurl and the title from a string resource. When no address is saved, an empty url
 * extra is passed.
 */
package com.elreza.phonebill.pay;

import android.content.Intent;
import android.view.View;

import com.elreza.R;
import com.elreza.InerBrowserActivity;

class OrderHelpClickListener implements View.OnClickListener {
    final PhoneBillCreateOrderActivity activity;

    OrderHelpClickListener(PhoneBillCreateOrderActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {

        Intent intent = new Intent(activity, InerBrowserActivity.class);
        intent.putExtra("url", activity.prefs.getString(
                "mobileorderhelpurl", ""));
        intent.putExtra("title",
                activity.getString(R.string.orderHelpTitle));
        activity.startActivity(intent);

    }
}
