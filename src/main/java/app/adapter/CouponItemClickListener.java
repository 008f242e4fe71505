/*
 * Handles clicks on a coupon row. In a selectable adapter it records the row's position as
 * selected, redraws the list and sends message 1 to the adapter's handler; otherwise a click does
 * nothing.
 */
package app.adapter;

import android.view.View;

class CouponItemClickListener implements View.OnClickListener {

    final CouponAdapter adapter;
    final int position;

    CouponItemClickListener(CouponAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.selectable) {
            adapter.selectedPosition = position;
            adapter.notifyDataSetChanged();
            adapter.handler.sendEmptyMessage(1);
        }
    }
}
