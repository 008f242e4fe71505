/*
 * Applies LoadOrdersTask results to the fragment's views. Each message first clears the fragment's
 * loading flag and shows the list. The message type then decides whether to build a new adapter,
 * refresh the current one, show the empty layout or just end a refresh.
 */
package com.elreza.couponorder.list;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.elreza.R;

class OrderListHandler extends Handler {

	private final CouponOrderListFragment owner;

	OrderListHandler(CouponOrderListFragment couponOrderListFragment) {
		owner = couponOrderListFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		// Cleared for every message, so a new page can be requested once any result has been
		// handled.
		owner.loading = false;
		owner.listView.setVisibility(View.VISIBLE);
		switch (msg.what) {
		case CouponOrderListFragment.MSG_SHOW_LIST:
			owner.adapter = new OrderAdapter2(
					owner.getActivity(), owner.orders);
			owner.listView.setAdapter(owner.adapter);
			owner.emptyLayout.setVisibility(View.GONE);
			break;
		case CouponOrderListFragment.MSG_ERROR:
			Toast.makeText(
					owner.getActivity(),
					owner.getActivity().getResources()
							.getString(R.string.no_data), Toast.LENGTH_SHORT)
					.show();
			break;
		case CouponOrderListFragment.MSG_APPEND:
			// The fragment may have replaced its list since the adapter was built, so the list is
			// handed over again before notifying. MSG_APPEND and MSG_REFRESH need an adapter built
			// by an earlier MSG_SHOW_LIST.
			owner.adapter.orders = owner.orders;
			owner.adapter.notifyDataSetChanged();
			break;
		case CouponOrderListFragment.MSG_REFRESH:
			owner.refreshing = false;
			owner.adapter.orders = owner.orders;
			owner.adapter.notifyDataSetChanged();
			break;
		case CouponOrderListFragment.MSG_EMPTY:
			// Undoes, for this case, the list visibility set above.
			owner.listView.setVisibility(View.GONE);
			owner.emptyLayout.setVisibility(View.VISIBLE);
			owner.emptyText.setText("没有找到订单信息哦");
			break;
		case CouponOrderListFragment.MSG_LOAD_END:
			owner.refreshing = false;
			break;
		}
	}
}
