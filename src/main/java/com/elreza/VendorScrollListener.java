/*
 * Forwards each scroll change of the vendor page to the activity's onScrollChanged, then to
 * updateBottomPanelVisibility, with the same offsets and in that order.
 */
package com.elreza;

import com.elreza.view.MyScroll;

class VendorScrollListener implements MyScroll.ScrollListener {
    final VendorDetailActivity activity;

    VendorScrollListener(VendorDetailActivity activity) {
        this.activity = activity;
    }

    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        activity.onScrollChanged(l, t, oldl, oldt);
        activity.updateBottomPanelVisibility(l, t, oldl, oldt);
    }
}
