/*
 * Binds MovieOrder rows for the order list. getView reuses recycled row views through a ViewHolder
 * that caches each child lookup. It fills in the status badge, price, title, cinema and show time,
 * and chooses between a text-only layout and a poster layout. That choice depends on the
 * image-hiding preference read once in the constructor, the current network state from AppUtils,
 * and lastHidden, which carries the previous row's choice into the next call. OrderListHandler
 * swaps the orders list in and calls notifyDataSetChanged.
 */
package com.elreza.couponorder.list;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.MovieOrder;
import com.elreza.utils.AppUtils;
import com.elreza.utils.ImageLoader;

import java.util.List;

public class OrderAdapter2 extends BaseAdapter {

	Context context;

	public List<MovieOrder> orders;
	private SharedPreferences prefs;
	/**
	 * Read once at construction, so a later change to the preference only affects a new adapter.
	 */
	private boolean imageHidden;
	/**
	 * Result of the previous getView call, shared across rows. While no network is connected, it
	 * keeps a row text-only if the last row bound was text-only.
	 */
	private boolean lastHidden;

	public OrderAdapter2(Context context, List<MovieOrder> orders) {
		super();
		this.context = context;
		this.orders = orders;
		prefs = context.getSharedPreferences("wowoPrefs",
				Activity.MODE_PRIVATE);
		imageHidden = prefs.getBoolean("imghide", false);
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int arg0) {
		return orders.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View view = null;
		ViewHolder viewHodler;
		MovieOrder order = orders.get(position);
		view = convertview;
		// A null convertView means no recycled row is available, so a new row is inflated and its
		// holder stored as the tag. Otherwise the recycled row's holder is reused, and every field
		// set below overwrites the previous order's values.
		if (view == null) {
			view = (LinearLayout) View.inflate(context, R.layout.movie_order_list_item, null);
			viewHodler = new ViewHolder(view);
			view.setTag(viewHodler);
		} else {
			viewHodler = (ViewHolder) view.getTag();
		}
		String type = order.getStatusType();
		TextView orderStatusView = viewHodler.getOrderStatusView();
		String status = order.getStatusText();
		// Status badge rules. An empty type, or type "1" or "2", hides it. Type "3" gets its own
		// background and other types the default, but only when status text exists; for example,
		// type "5" with empty text also hides it.
		if(!TextUtils.isEmpty(type))
		{
			orderStatusView.setVisibility(View.VISIBLE);
			if(type.equals("1")||type.equals("2"))
			{
				orderStatusView.setVisibility(View.GONE);
			}
			else
			{
				if (!TextUtils.isEmpty(status)) {
					if(type.equals("3"))
						orderStatusView.setBackgroundResource(R.drawable.order_status_type3_bg);
					else
						orderStatusView.setBackgroundResource(R.drawable.order_status_bg);
					orderStatusView.setText(status);
				} else
					orderStatusView.setVisibility(View.GONE);
			}

		}
		else
			orderStatusView.setVisibility(View.GONE);
		// The label prefix is joined with getTotalPrice exactly as returned, with no formatting.
		viewHodler.getPriceView().setText("总价:" + order.getTotalPrice());
		viewHodler.getMovieNameView().setText(order.getMovieName());
		viewHodler.getCinemaView().setText(order.getVendorName());
		viewHodler.getShowTimeView()
				.setText(order.getShowDate() + "  " + order.getShowTime());
		TextView stateTagView = viewHodler.getStateTagView();

		stateTagView.setText(order.getStatusText());

		ImageView posterView = viewHodler.getPosterView();
		// The URL is kept as the poster's tag, and the default poster is set first so a recycled
		// row starts from it rather than from the previous order's image.
		posterView.setTag(order.getImageUrl());
		posterView.setImageResource(R.drawable.default_poster);
		FrameLayout actionLayout = viewHodler.getActionLayout();
		View dividerView = viewHodler.getDividerView();
		// Example: with imageHidden true on a mobile connection, every row hides its divider and
		// action area and shows the state tag instead, unless the type is "1" or "2".
		if ((AppUtils.isMobileConnected(context) && imageHidden)
				|| (lastHidden && !AppUtils.isNetworkConnected(context))) {
			dividerView.setVisibility(View.GONE);
			actionLayout.setVisibility(View.GONE);
			// A null status type counts as neither "1" nor "2".
			if("1".equals(type)||"2".equals(type))

			{
				stateTagView.setVisibility(View.INVISIBLE);
			}
			else
			{
				stateTagView.setVisibility(View.VISIBLE);
			}
			// Remembered for the next row's check above.
			lastHidden = true;
		} else {
			dividerView.setVisibility(View.VISIBLE);
			actionLayout.setVisibility(View.VISIBLE);
			stateTagView.setVisibility(View.GONE);
			lastHidden = false;
			try {
				// If display throws, the default poster is set again.
				ImageLoader.display(context, ".coupons",
						posterView, null);
			} catch (Exception e) {
				posterView.setImageResource(R.drawable.default_poster);
			}
		}

		TextView payButton = viewHodler.getPayButton();
		String isPay = order.getPayFlag();
		if(!TextUtils.isEmpty(type))
		{
			// Example: type "3" with pay flag "1" shows the button. Type "1", or flag "0", leaves
			// it INVISIBLE, which unlike GONE keeps its space in the row. A new listener is
			// attached on each bind, so a recycled row pays for the order it now shows.
			if((type.equals("2")||type.equals("3"))&&!TextUtils.isEmpty(isPay)&&isPay.equals("1"))
			{
				payButton.setVisibility(View.VISIBLE);
				payButton.setBackgroundResource(R.drawable.pay_button_bg);
				payButton.setText("付款");
				// 付款点击跳转到付款界面
				payButton.setOnClickListener(new PayClickListener2(this,order));
			}
			else
			{
				payButton.setVisibility(View.INVISIBLE);
			}
		}
		else
		{
			payButton.setVisibility(View.INVISIBLE);
		}

		return view;
	}

	/**
	 * Holds one row's root view. Each getter finds its child on first use and returns the cached
	 * reference on later binds of the same recycled row.
	 */
	public class ViewHolder {

		private TextView priceView;
		private TextView movieNameView;
		private TextView cinemaView;
		private TextView showTimeView;
		private ImageView posterView;
		private FrameLayout actionLayout;
		private TextView payButton;
		private View rootView;
		private TextView stateTagView;
		private View dividerView;
		private TextView orderStatusView;

		private ViewHolder(View view) {
			rootView = view;
		}

		private TextView getStateTagView() {
			if (stateTagView == null) {
				stateTagView = (TextView) rootView
						.findViewById(R.id.state_tag);
			}
			return stateTagView;
		}

		private View getDividerView() {
			if (dividerView == null) {
				dividerView = rootView
						.findViewById(R.id.divider);
			}
			return dividerView;
		}

		private ImageView getPosterView() {
			if (posterView == null) {
				posterView = (ImageView) rootView
						.findViewById(R.id.poster);
			}
			return posterView;
		}

		private TextView getMovieNameView() {
			if (movieNameView == null) {
				movieNameView = (TextView) rootView
						.findViewById(R.id.movie_name);
			}
			return movieNameView;
		}

		private TextView getCinemaView() {
			if (cinemaView == null) {
				cinemaView = (TextView) rootView
						.findViewById(R.id.cinema_name);
			}
			return cinemaView;
		}

		private TextView getShowTimeView() {
			if (showTimeView == null) {
				showTimeView = (TextView) rootView
						.findViewById(R.id.show_time);
			}
			return showTimeView;
		}

		private TextView getPriceView() {
			if (priceView == null) {
				priceView = (TextView) rootView
						.findViewById(R.id.total_price);
			}
			return priceView;
		}

		private TextView getPayButton() {
			if (payButton == null) {
				payButton = (TextView) rootView
						.findViewById(R.id.pay_button);
			}
			return payButton;
		}

		private FrameLayout getActionLayout() {
			if (actionLayout == null) {
				actionLayout = (FrameLayout) rootView
						.findViewById(R.id.action_layout);
			}
			return actionLayout;
		}

		/**
		 * @return the orderStatusView
		 */
		private TextView getOrderStatusView() {
			if (orderStatusView == null) {
				orderStatusView = (TextView) rootView
						.findViewById(R.id.order_status);
			}
			return orderStatusView;
		}

	}

}
