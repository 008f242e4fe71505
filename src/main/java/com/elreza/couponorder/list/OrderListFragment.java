/*
 * Shows one type of coupon order as a paged list with pull-to-refresh, retry and a
 * broadcast-driven reload. onCreateView wires views and listeners, registers the refresh receiver
 * and starts LoadOrdersTask; the task fetches a page in the background, and handleResponse, on the
 * UI thread, replaces or extends orders, sets the footer and posts MSG_ codes to uiHandler.
 * hasMore, isRefreshing and nextPageId, also touched by RefreshReceiver2, decide which page is
 * requested and how results land.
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
import com.elreza.entity.Order;
import com.elreza.response.OrderResponse;
import com.elreza.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

public class OrderListFragment extends Fragment {

    //刷新订单列表
    public static final int MSG_REFRESH_LIST = 0;

    //订单列表出错
    public static final int MSG_TOAST_ERROR = 1;

    //隐藏加载布局
    public static final int MSG_HIDE_FOOTER = 2;

    //列表重新刷新
    public static final int MSG_NEW_ADAPTER = 3;

    //重置loading状态
    public static final int MSG_RESET_LOADING = 4;

    //错误
    public static final int MSG_SHOW_ERROR = 5;
	
	OrderAdapter adapter;
	
	/**
	 * Set true when a fetch begins in the background.
	 */
	boolean isLoading;
	
	/**
	 * True once a response carried a non-empty next page id; it chooses append over replace, and a
	 * toast over the retry layout on failure.
	 */
	boolean hasMore;
	
	/**
	 * When true, the next fetch sends an empty page id and its rows replace the list.
	 */
	boolean isRefreshing;
	
	/**
	 * Page token from the last successful response, sent with the next non-refresh fetch.
	 */
	String nextPageId;

	String orderType;

	CustomListView listView;

	LinearLayout retryView;

	TextView errorText;
	
	LinearLayout loadingView;

	/**
	 * Replaced by the response list on a first load or refresh, appended to on later pages.
	 */
	List<Order> orders = new ArrayList<Order>();

	BroadcastReceiver refreshReceiver;

  private Handler uiHandler = new OrderFragmentHandler(this);

	/**
	 * The system re-creates a restored fragment through this constructor; onCreateView takes the
	 * order type back from the arguments.
	 */
	public OrderListFragment()
	{
		refreshReceiver = new RefreshReceiver2(this);
	}

	public OrderListFragment(String orderType)
	{
		this();
		this.orderType = orderType;
		setArguments(new Bundle());
		getArguments().putString("orderType", orderType);
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    orderType = getArguments().getString("orderType");

    IntentFilter filter = new IntentFilter("intent_refresh");
    // Registered on each view creation and unregistered in onDestroy, so RefreshReceiver2 can
    // reload this list when the broadcast arrives.
    getActivity().registerReceiver(refreshReceiver,filter);
		
		View view = inflater.inflate(R.layout.order_list_fragment, container, false);
		listView = (CustomListView) view.findViewById(R.id.order_list);
		listView.setVerticalFadingEdgeEnabled(false);
		
		retryView = (LinearLayout) view.findViewById(R.id.retry_layout);
		errorText = (TextView) view.findViewById(R.id.error_text);
		
		loadingView = (LinearLayout) view.findViewById(R.id.loading_layout);
		
		listView.setOnItemClickListener(new OrderFragmentItemClickListener(this));

	  listView.setOnScrollListener(new OrderFragmentScrollListener(this));

	  listView.setOnRefreshListener(new OrderFragmentRefreshListener(this));

	  retryView.setOnClickListener(new OrderFragmentRetryListener(this));

	  new LoadOrdersTask().execute((Void) null);
		return view;
	}

	class LoadOrdersTask extends AsyncTask<Void, Void, OrderResponse>
	{
	  private OrderResponse response;
	  private String resultCode;
	  private WowoApi api = WowoApi.getInstance();
	  
		@Override
		protected void onPreExecute()
		{
		  
		}

		@Override
		protected OrderResponse doInBackground(Void... params)
		{
		  try
      {
        isLoading = true;
        String type = "";
        // Maps orderType to the type sent with the request: "1" gives "324", "2" gives "322",
        // anything else an empty string.
        if("1".equals(orderType))
        {
          type = "324";
        }else if("2".equals(orderType)){
          type = "322";
        }
        // A refresh sends an empty page id instead of nextPageId.
        if(isRefreshing)
        {
          response = api.getCouponOrders(getActivity(), "", orderType,type);
        }else
        {
          response = api.getCouponOrders(getActivity(), nextPageId, orderType,type);
        }
        return response;
      } catch (Exception e)
      {
        e.printStackTrace();
        // Any exception yields null, which handleResponse treats like a failed request.
        return null;
      }
		}
		
		@Override
		protected void onPostExecute(OrderResponse response)
		{
		  handleResponse(response);
		}
		
		protected void handleResponse(OrderResponse response)
		{
  	  if (response != null)
      {
  	    resultCode = response.getRet();
  	    // Only a ret of "0" counts as success; any other code, or an empty one, takes the error
  	    // path.
  	    if (!TextUtils.isEmpty(resultCode) && resultCode.equals("0"))
  	    {
          nextPageId = response.getPage();
          // A first load (hasMore still false) or a refresh replaces orders; later pages append.
          if (!hasMore || isRefreshing)
          {
  	        orders = response.getOrders();
            if(orders == null || orders.size() == 0)
            {
                // An empty first page or refresh only resets the loading state through uiHandler.
                uiHandler.sendEmptyMessage(MSG_RESET_LOADING);
            }
            else if(isRefreshing)
            {
                uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
            }
            else
            {
                uiHandler.sendEmptyMessage(MSG_NEW_ADAPTER);
            }
  	      } else
  	      {
            // Later page: rows are appended and uiHandler hides the footer; a null list just hides
            // the footer directly.
            if (response.getOrders() != null)
            {
              orders.addAll(response.getOrders());
              uiHandler.sendEmptyMessage(MSG_HIDE_FOOTER);
            } else
            {
              listView.setFooterVisibility(View.GONE);
            }
          }
  	      // Footer and hasMore follow the new page id: "p2" shows the footer and sets hasMore, an
  	      // empty id hides it and ends paging.
  	      if (!TextUtils.isEmpty(nextPageId))
          {
            listView.setFooterVisibility(View.VISIBLE);
            hasMore = true;
          } else
          {
            listView.setFooterVisibility(View.GONE);
            hasMore = false;
          }
  	    } else
  	    {
  	      hideList(listView);
          // With pages already shown, a failure toasts the server text, or default_error when
          // that is empty, and MSG_SHOW_ERROR clears the loading and refresh flags.
          if (hasMore)
          {
            Toast.makeText(getActivity(), !TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : getString(R.string.default_error), Toast.LENGTH_SHORT).show();
            uiHandler.sendEmptyMessage(MSG_SHOW_ERROR);
          } else if(isRefreshing || hasMore)
          {
            uiHandler.sendEmptyMessage(MSG_SHOW_ERROR);
          }else{
            // No rows and no refresh: the retry layout shows the server text, or default_error
            // when that is empty.
            retryView.setVisibility(View.VISIBLE);
            errorText.setText(!TextUtils.isEmpty(response.getTxt()) ? response.getTxt() : getString(R.string.default_error));
          }
  	    }
  	  } else
  	  {
  	      // A null response fails the same way, but the retry layout always shows default_error.
  	      hideList(listView);
          if (isRefreshing || hasMore)
          {
            uiHandler.sendEmptyMessage(MSG_SHOW_ERROR);
          } else
          {
            retryView.setVisibility(View.VISIBLE);
            errorText.setText(getString(R.string.default_error));
          }
  	  }

      // A list in state 2 is told the load completed, whatever the outcome.
      if(listView!=null&&listView.state == 2)
      {
        listView.onLoadComplete();
      }

  	  // Reached on every path, so the loading layout is hidden after the first response.
  	  loadingView.setVisibility(View.GONE);
		}
	}
	
	/**隐藏列表底部视图*/
	private void hideList(CustomListView v)
	{
	    if (v!=null)
	    {
	        v.setFooterVisibility(View.GONE);
	    }
	}
	
	@Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        // getView is null before onCreateView; afterwards the root view is shown only while the
        // menu is visible.
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

	@Override
    public void onDestroy() {
        super.onDestroy();
        getActivity().unregisterReceiver(refreshReceiver);
    }

}
