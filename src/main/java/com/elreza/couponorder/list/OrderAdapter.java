/*
 * Binds a list of orders to list rows, inflating one layout per row and reusing it through a
 * holder that looks up child views lazily. Each row shows the vendor name, subtitle, count and
 * total price, plus a tag driven by the order state and deadline. A stored preference and the
 * current network decide between a thumbnail layout and a compact layout without images. The row's
 * action view is wired to PayClickListener or RebuyClickListener, and both read this adapter's
 * context and preferences. The orders field is public, so owners replace it directly and then call
 * notifyDataSetChanged.
 */
package com.elreza.couponorder.list;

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
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Order;
import com.elreza.utils.AppUtils;
import com.elreza.utils.ImageLoader;
import com.elreza.view.DashedLine;

import java.util.List;

public class OrderAdapter extends BaseAdapter {

	/**
	 * Used for inflation, image loading and network checks, and by the click listeners to start
	 * activities.
	 */
	Context context;
	/**
	 * Handlers in this package assign this list directly, so getCount and getView always read the
	 * latest list.
	 */
	public List<Order> orders;
	// 有无图模式的配置文件
	SharedPreferences preferences;

	public OrderAdapter(Context context, List<Order> orders) {
		this.context = context;
		this.orders = orders;
		// Kept as a field because RebuyClickListener writes to this same preferences file through
		// the adapter.
		preferences = context.getSharedPreferences("wowoPrefs",
				Context.MODE_PRIVATE);

		// Read only once, at construction, so a changed setting applies only after a new adapter
		// is created.
		hideImages = preferences.getBoolean("imghide", false);

	}

	@Override
	public int getCount() {
		return this.orders.size();
	}

	@Override
	public Object getItem(int position) {
		return this.orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are stable only while the list is not
		// reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Order order = this.orders.get(position);
		final GroupBuyDetail detail = order.getGroupBuyDetail();
		ViewHolder holder;
		// A recycled row keeps its holder in its tag, so inflation and view lookups happen only
		// for new rows.
		if (convertView == null) {
			LinearLayout layout = (LinearLayout) View.inflate(context,
					R.layout.orderListItem, null);
			holder = new ViewHolder(layout);
			convertView = layout;

			layout.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TextView titleView = holder.getTitleView();
		titleView.setText(detail.getVendorName());
		TextView subtitleView = holder.getSubtitleView();
		subtitleView.setText(detail.getSubTitle());
		TextView quantityView = holder.getQuantityView();

		// Both quantity views get the same text because only one of them is visible, depending on
		// the image mode chosen below.
		quantityView.setText("\u6570\u91cf:" + order.getGoodsCount());
		TextView quantityLabelView = holder.getQuantityLabelView();
		quantityLabelView.setText("\u6570\u91cf:" + order.getGoodsCount());
		TextView totalView = holder.getTotalView();
		totalView.setText("\u603b\u4ef7:\uffe5" + order.getTotalPrice());
		DashedLine dashedLine = holder.getDashedLine();
		TextView codeView = holder.getCodeView();
		// The code view shows the deadline but is made visible only in the compact layout.
		codeView.setText(order.getDeadline());
		TextView tagView = holder.getTagView();
		String consumerState = order.getState();
		String expireDate = order.getDeadline();
		// The tag view is hidden when the state is empty, so a recycled row drops its old tag.
		if (!TextUtils.isEmpty(consumerState)) {
			tagView.setVisibility(View.VISIBLE);
			// States "1" and "2" hide the tag. Other states show the deadline on a highlighted
			// background for "5" and a normal one otherwise, or hide the tag when there is no
			// deadline. For example, state "5" with a deadline gives a highlighted tag, while
			// state "3" with an empty deadline gives no tag.
			if (consumerState.equals("1") || consumerState.equals("2")) {
				tagView.setVisibility(View.GONE);
			} else if (!TextUtils.isEmpty(expireDate)) {
				if (consumerState.equals("5")) {
					tagView.setBackgroundResource(R.drawable.tagBackgroundHighlight);
				} else {
					tagView.setBackgroundResource(R.drawable.tagBackgroundNormal);
				}
				tagView.setText(expireDate);
			} else {
				tagView.setVisibility(View.GONE);
			}
		} else
			tagView.setVisibility(View.GONE);

		/** 显示图片 **/
		ImageView thumbnail = holder.getThumbnail();
		// The placeholder image is set before any load, so a recycled row never keeps the previous
		// order's picture.
		thumbnail.setTag(detail.getSmallImg());
		thumbnail.setImageResource(R.drawable.defaultThumbnail);
		FrameLayout mFrameLayout = holder.getImageContainer();
		// wasHidden is shared by the whole adapter and is not kept per row. Once any row is drawn
		// compact because of mobile data with hideImages, later rows stay compact while no network
		// is connected. With hideImages on and a non-mobile connection, neither clause holds, so
		// rows show images.
		if ((AppUtils.isMobileConnected(context) && hideImages == true)
				|| (wasHidden && !AppUtils.isNetworkConnected(context))) {

			mFrameLayout.setVisibility(View.GONE);
			dashedLine.setVisibility(View.GONE);
			quantityView.setVisibility(View.GONE);
			// The compact layout swaps the inline quantity for the label version and drops the
			// image and dashed line.
			quantityLabelView.setVisibility(View.VISIBLE);

			// consumerState may be null here, so the constants are compared against it.
			if ("1".equals(consumerState) || "2".equals(consumerState)) {
				// INVISIBLE rather than GONE keeps the code view's space, so compact rows line up
				// whatever their state.
				codeView.setVisibility(View.INVISIBLE);
			} else {
				codeView.setVisibility(View.VISIBLE);
			}

			// Recorded for the next getView call, where it feeds the offline clause of the
			// condition above.
			wasHidden = true;

		} else {
			mFrameLayout.setVisibility(View.VISIBLE);
			dashedLine.setVisibility(View.VISIBLE);
			quantityView.setVisibility(View.VISIBLE);
			quantityLabelView.setVisibility(View.GONE);
			codeView.setVisibility(View.GONE);
			wasHidden = false;

			try {
				// Any exception while loading leaves the row on the placeholder image instead of
				// failing the whole list.
				ImageLoader.display(context, ".coupons",
						thumbnail,null);
			} catch (Exception e) {
				thumbnail.setImageResource(R.drawable.defaultThumbnail);
			}

		}
		TextView actionView = holder.getActionView();
		String canBuy = detail.getCanBuy();
		// A pay button needs state "1" or "5" together with canBuy "1". Without that pay state,
		// canBuy "1" gives a rebuy button, and anything else hides the view. For example, state
		// "2" with canBuy "1" shows rebuy, while state "5" with canBuy "0" shows nothing.
		if (!TextUtils.isEmpty(consumerState)
				&& (consumerState.equals("1") || consumerState.equals("5"))
				&& !TextUtils.isEmpty(canBuy) && canBuy.equals("1")) {
			actionView.setVisibility(View.VISIBLE);
			actionView
					.setBackgroundResource(R.drawable.payButtonBackground);
			actionView.setText("\u4ed8\u6b3e");
			final String orderWay = detail.getSubTitle();
			final String payWay = order.getOrderId();
			final String code = detail.getGroupId();
			// By argument order, the group id becomes the listener's dealId, the order id its
			// orderNumber and the subtitle its title.
			actionView.setOnClickListener(new PayClickListener(this, code,
					order, payWay, detail, orderWay));
		} else
		// 只有在可以购买的时候才能显示
		if (!TextUtils.isEmpty(canBuy) && canBuy.equals("1")) {
			actionView.setVisibility(View.VISIBLE);
			actionView.setText("\u518d\u6b21\u8d2d\u4e70");
			actionView
					.setBackgroundResource(R.drawable.rebuyButtonBackground);
			final String code = detail.getGroupId();
			actionView.setOnClickListener(new RebuyClickListener(this, order,
					code, detail));
		} else {
			// A fresh listener is attached in each visible branch, so a recycled row never keeps
			// the previous order's click target.
			actionView.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	/**
	 * Caches the row's child views. Each getter calls findViewById only on its first call for this
	 * row, then returns the stored view.
	 */
	public class ViewHolder {
		private View rootView;
		private ImageView thumbnail;
		private TextView titleView;
		private TextView subtitleView;
		private TextView quantityView;
		private TextView quantityLabelView;
		private TextView totalView;
		private TextView actionView;
		private DashedLine dashedLine;
		private TextView codeView;
		private TextView tagView;
		private FrameLayout imageContainer;

		private ViewHolder(View rootView) {
			this.rootView = rootView;
		}

		private FrameLayout getImageContainer() {
			if (imageContainer == null) {
				imageContainer = (FrameLayout) rootView
						.findViewById(R.id.imageContainer);
			}

			return imageContainer;
		}

		private DashedLine getDashedLine() {
			if (dashedLine == null) {
				dashedLine = (DashedLine) rootView
						.findViewById(R.id.dashedLine);
			}

			return dashedLine;
		}

		private ImageView getThumbnail() {
			if (thumbnail == null) {
				thumbnail = (ImageView) rootView
						.findViewById(R.id.thumbnail);
			}

			return thumbnail;
		}

		private TextView getCodeView() {
			if (codeView == null) {
				codeView = (TextView) rootView.findViewById(R.id.codeText);
			}

			return codeView;
		}

		private TextView getTitleView() {
			if (titleView == null) {
				titleView = (TextView) rootView
						.findViewById(R.id.titleText);
			}

			return titleView;
		}

		private TextView getSubtitleView() {
			if (subtitleView == null) {
				subtitleView = (TextView) rootView
						.findViewById(R.id.subtitleText);
			}

			return subtitleView;
		}

		private TextView getQuantityView() {
			if (quantityView == null) {
				quantityView = (TextView) rootView
						.findViewById(R.id.quantityText);
			}

			return quantityView;
		}

		private TextView getQuantityLabelView() {
			if (quantityLabelView == null) {
				quantityLabelView = (TextView) rootView
						.findViewById(R.id.quantityLabelText);
			}

			return quantityLabelView;
		}

		private TextView getTotalView() {
			if (totalView == null) {
				totalView = (TextView) rootView.findViewById(R.id.totalText);
			}

			return totalView;
		}

		private TextView getActionView() {
			if (actionView == null) {
				actionView = (TextView) rootView
						.findViewById(R.id.actionButton);
			}
			return actionView;
		}

		private TextView getTagView() {
			if (tagView == null) {
				tagView = (TextView) rootView
						.findViewById(R.id.tagText);
			}
			return tagView;
		}

	}

	/** 开启无图模式标志位 **/
	private boolean hideImages;
	/** 是否是因开启无图模式隐藏了图片 **/
	private boolean wasHidden;

}
