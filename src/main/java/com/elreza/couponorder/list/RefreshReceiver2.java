/*
 * Handles the refresh broadcast for OrderListFragment, acting only when the intent carries a true
 * intent_refresh extra.
 */
package com.elreza.couponorder.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class RefreshReceiver2 extends BroadcastReceiver
{
  final OrderListFragment fragment;

  RefreshReceiver2(OrderListFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onReceive(final Context context, final Intent intent)
  {
    if(intent!=null && intent.getBooleanExtra("intent_refresh", false))
    {
      // With rows shown, paging restarts from an empty nextPageId through refreshList; with no
      // rows or no list, LoadOrdersTask starts directly.
      if(fragment.listView != null && fragment.listView.getCount() > 0)
      {
        fragment.nextPageId = "";
        fragment.listView.refreshList();
      }
      else
      {
        fragment.new LoadOrdersTask().execute((Void) null);
      }
    }

  }

}
