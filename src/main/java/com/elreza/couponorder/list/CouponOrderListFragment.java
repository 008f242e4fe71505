/*
 * Shows one type of movie order as a paged list. LoadOrdersTask fetches a page from WowoApi in the
 * background, and onPostExecute either appends it to orders or replaces orders with it. It then
 * posts a message that OrderListHandler turns into adapter and visibility changes. The page key
 * returned with each page is the cursor for the next request, and whether it is present sets
 * hasMore and the footer. The loading and refreshing flags are shared with the scroll, load-more,
 * click and broadcast listeners, each of which starts a new task; the handler clears the flags
 * again.
 */
package com.elreza.couponorder.list;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import api.WowoApi;

import com.elreza.R;
import com.elreza.entity.MovieOrder;
import com.elreza.response.MovieOrdersResponse;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class CouponOrderListFragment extends Fragment {

	String orderType;
	public static final int MSG_REFRESH = 0;
	public static final int MSG_ERROR = 1;
	public static final int MSG_APPEND = 2;
	public static final int MSG_SHOW_LIST = 3;
	public static final int MSG_EMPTY = 4;
	public static final int MSG_LOAD_END = 5;
	OrderAdapter2 adapter;
	CustomListView listView;
	TextView emptyText;

	LinearLayout emptyLayout;
	LinearLayout loadingLayout;
	/**
	 * The list is replaced rather than copied on a first load or a refresh, so OrderListHandler
	 * hands the current list to the adapter after each change.
	 */
	List<MovieOrder> orders = new ArrayList<MovieOrder>();
	boolean loading;
	/**
	 * Cursor from the last successful page. It is sent with the next non-refresh request, and
	 * RefreshReceiver clears it before a refresh.
	 */
	String pageKey;
	/**
	 * True while the last page reported a non-empty page key. It decides whether a result is
	 * appended and whether scrolling asks for more.
	 */
	boolean hasMore;
	/**
	 * Set by OrderListLoadMoreListener. A refresh asks for the first page with an empty key and
	 * replaces the list.
	 */
	boolean refreshing;

	/**
	 * Registered in onCreateView and unregistered in onDestroy, so broadcasts reach the fragment
	 * only between those two calls.
	 */
	BroadcastReceiver refreshReceiver = new RefreshReceiver(this);

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		orderType = getArguments().getString("orderType");
		IntentFilter filter = new IntentFilter("intent_refresh");
		getActivity().registerReceiver(refreshReceiver, filter);
		View v = inflater.inflate(R.layout.movie_order_list, container, false);
		listView = (CustomListView) v.findViewById(R.id.order_list);
		listView.setVerticalFadingEdgeEnabled(false);
		emptyLayout = (LinearLayout) v.findViewById(R.id.empty_layout);
		emptyText = (TextView) v.findViewById(R.id.empty_text);
		loadingLayout = (LinearLayout) v.findViewById(R.id.loading_layout);
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		listView.setOnScrollListener(new OrderListScrollListener(this));
		listView.setLoadMoreListener(new OrderListLoadMoreListener(this));
		emptyLayout.setOnClickListener(new RefreshClickListener(this));
		new LoadOrdersTask().execute((Void) null);
		return v;
	}

	/**
	 * Java initialises this field at construction like the others, even though it is declared
	 * after onCreateView, so it exists before the first task posts to it.
	 */
	private Handler handler = new OrderListHandler(this);

	class LoadOrdersTask extends AsyncTask<Void, Void, MovieOrdersResponse> {

		private WowoApi orderApi = WowoApi.getInstance();
		private MovieOrdersResponse response;

		private String statusCode;

		@Override
		protected MovieOrdersResponse doInBackground(Void... params) {
			try {
				// Order types "2" and "1" each map to a fixed code that is sent with the request;
				// any other type sends an empty string.
				String isFilm = "";
				if ("2".equals(orderType))
				{
					isFilm = "325";
				} else if ("1".equals(orderType))
				{
					isFilm = "323";
				}
				// Set here on the worker thread as well as by the scroll listener;
				// OrderListHandler clears it when it handles a message.
				loading = true;
				// A refresh always asks for the first page, whatever pageKey holds.
				if (refreshing)
					response = orderApi.getMovieOrder(getActivity(), "",
							orderType, isFilm);
				else
					response = orderApi.getMovieOrder(getActivity(), pageKey,
							orderType, isFilm);
			} catch (Exception e) {
				e.printStackTrace();
				response = null;
			}
			return response;
		}

		@Override
		protected void onPostExecute(MovieOrdersResponse response) {
			if (response != null) {
				statusCode = response.getRet();
				if (!TextUtils.isEmpty(statusCode)
						&& statusCode.equals("0")) {
					// Example: a returned key "p2" keeps the footer visible and sets hasMore, so
					// the next scroll to the end requests "p2".
					pageKey = response.getPage();
					// hasMore still holds the previous page's value here. True means this result
					// is a later page and is appended; false, or a refresh, means the result
					// replaces the list.
					if (hasMore && !refreshing) {
						if (response.getOrders() != null) {
							orders.addAll(response.getOrders());
							handler.sendEmptyMessage(MSG_APPEND);
						} else {
							listView.setFooterVisibility(View.GONE);
						}
					} else {
						// A null order list goes to MSG_EMPTY just as an empty one does.
						orders = response.getOrders();
						if (orders != null && orders.size() != 0) {
							if (refreshing)
								handler.sendEmptyMessage(MSG_REFRESH);
							else
								handler.sendEmptyMessage(MSG_SHOW_LIST);
						} else {
							handler.sendEmptyMessage(MSG_EMPTY);
						}
					}
					if (!TextUtils.isEmpty(pageKey)) {
						listView.setFooterVisibility(View.VISIBLE);
						hasMore = true;
					} else {
						listView.setFooterVisibility(View.GONE);
						hasMore = false;
					}
				} else {
					hideListView(listView);
					// Error handling depends on state: after a page a toast is shown, on the first
					// load the empty layout is shown, and after a page or during a refresh the
					// loading and refresh flags are cleared through MSG_LOAD_END.
					if (hasMore) {
						Toast.makeText(
								getActivity(),
								!TextUtils.isEmpty(response.getTxt()) ? response
										.getTxt() : getString(R.string.no_data),
								Toast.LENGTH_SHORT).show();
						handler.sendEmptyMessage(MSG_LOAD_END);
					} else if (!refreshing && !hasMore) {
						emptyLayout.setVisibility(View.VISIBLE);
						emptyText
								.setText(!TextUtils.isEmpty(response.getTxt()) ? response
										.getTxt() : getString(R.string.no_data));
					} else {
						handler.sendEmptyMessage(MSG_LOAD_END);
					}
				}
			} else {
				hideListView(listView);
				if (!refreshing && !hasMore) {
					emptyLayout.setVisibility(View.VISIBLE);
					emptyText.setText(getString(R.string.no_data));
				} else {
					handler.sendEmptyMessage(MSG_LOAD_END);
				}

			}
			// Runs after every outcome, whether success, server error or exception, so the list
			// view leaves its loading state and the loading layout is hidden.
			if (listView != null
					&& listView.state == 2)
				listView.onLoadComplete();
			loadingLayout.setVisibility(View.GONE);
		}
	}

	private void hideListView(CustomListView listView) {
		if (listView != null) {
			listView.setFooterVisibility(View.GONE);
		}
	}

	/**
	 * The system re-creates a restored fragment through this constructor; onCreateView takes the
	 * order type back from the arguments.
	 */
	public CouponOrderListFragment() {
	}

	public CouponOrderListFragment(String orderType) {
		super();
		this.orderType = orderType;
		// setArguments comes first because getArguments returns null until a bundle has been set.
		setArguments(new Bundle());
		getArguments().putString("orderType", orderType);
	}

	@Override
	public void setMenuVisibility(boolean menuVisible) {
		super.setMenuVisibility(menuVisible);
		// Before onCreateView there is no view to change. After it, the root view is visible only
		// while the menu is visible.
		if (getView() != null)
			getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreateView.
		getActivity().unregisterReceiver(refreshReceiver);
	}

}
