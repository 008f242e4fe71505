/*
 * Applies load results to the activity's certificate list on the UI thread. Each message first
 * clears certificateLoading and shows the list, then msg.what picks the step: 0 and 3 rebuild
 * CouponAdapter from activity.orders, 2 hides the footer, 1 toasts request_failed, 4 only clears
 * refreshCertificates, 5 swaps the list for the empty layout with load_failed. Codes 0–5 share the
 * numbering of OrderListFragment's MSG_ constants.
 */
package com.elreza.couponorder.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

class PrimaryListHandler extends Handler
{
  final CouponListActivity activity;

  PrimaryListHandler(CouponListActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg)
  {
    activity.certificateLoading = false;
    activity.certificateList.setVisibility(View.VISIBLE);
    switch (msg.what)
    {
    case 0:
        activity.refreshCertificates = false;
        activity.orderAdapter = activity.new CouponAdapter(activity.context, activity.orders);
        // Adds headerView only while at most one header is present, so repeated rebuilds add it
        // once.
        if(activity.certificateList.getHeaderViewsCount() <= 1)
          activity.certificateList.addHeaderView(activity.headerView);
        activity.certificateList.setAdapter(activity.orderAdapter);
      break;
    case 3:
        activity.orderAdapter = activity.new CouponAdapter(activity.context, activity.orders);
        if(activity.certificateList.getHeaderViewsCount() <= 1)
          activity.certificateList.addHeaderView(activity.headerView);
        activity.certificateList.setAdapter(activity.orderAdapter);
        activity.certificateEmptyText.setVisibility(View.GONE);
      break;
    case 2:
        // 8 is View.GONE.
        activity.certificateList.setFooterVisibility(8);
      break;
    case 1:
        Toast.makeText(activity.context, activity.getResources().getString(R.string.request_failed), Toast.LENGTH_SHORT).show();
      break;
    case 4:
        activity.refreshCertificates = false;
      break;
    case 5:
      activity.certificateList.setVisibility(View.GONE); 
      activity.certificateEmptyLayout.setVisibility(View.VISIBLE);
      activity.certificateEmptyText.setText(R.string.load_failed);
      break;
    }
  }
}
