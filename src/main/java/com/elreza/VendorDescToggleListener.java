/*
 * While the more icon shows, a tap replaces descText with shopDetail's full description. It then
 * removes the icon with GONE, so later taps change nothing.
 */
package com.elreza;

import android.view.View;

class VendorDescToggleListener implements View.OnClickListener {
    final VendorDetailActivity activity;

    VendorDescToggleListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        if (activity.descMoreIcon.getVisibility() == View.VISIBLE) {
            activity.descText.setText(activity.shopDetail.getDesc());
            activity.descMoreIcon.setVisibility(View.GONE);
        }
    }
}
