/*
 * Builds group-buy rows from a list of GroupBuyDetail without view recycling. Each getView call
 * inflates a fresh row, fills in name, title text, price, crossed-out first price, buyer count and
 * one status badge, and attaches a new GroupBuyItemClickListener. The freeBooking flag given at
 * construction narrows the badge to the free-booking case. The context must be a BaseActivity,
 * whose imageHidden flag together with AppUtils.isMobileConnected controls thumbnail loading.
 */
package app.adapter;

import com.elreza.R;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elreza.BaseActivity;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppUtils;
import com.elreza.utils.LogUtil;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class GroupBuyListAdapter3 extends BaseAdapter {
	List<GroupBuyDetail> items;
	Context context;
	String title, subtitle;
	LayoutInflater inflater;
	boolean freeBooking;
	private int itemHeight;

	
	public GroupBuyListAdapter3(Context _context, List<GroupBuyDetail> _items, String _title, String _subtitle, boolean _freeBooking) {
		items = _items;
		context = _context;
		title = _title;
		subtitle = _subtitle;
		freeBooking = _freeBooking;
		inflater = (LayoutInflater) context.
				           getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		itemHeight = 208;
	}
	
	public void setItemHeight(int height) {
		itemHeight = height;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so every bind inflates the row and looks up its views anew.
		View view = inflater.inflate(R.layout.groupBuyListItemLayout, null);
		GroupBuyDetail detail = items.get(position);
		String dt = detail.getDt();
		String name = detail.getVendorName();
		String shortName = detail.getPrice();

		String count = detail.getBuyerCount();
		String firstPrice = detail.getFirstPrice();
		String ribbon = detail.getLongTitle();
		String rank = detail.getSubTitle();


		RelativeLayout itemLayout = (RelativeLayout) view.findViewById(R.id.itemLayout);

		TextView countText = (TextView) view.findViewById(R.id.countText);
		TextView titleText = (TextView) view.findViewById(R.id.titleText);
		TextView addressText = (TextView) view.findViewById(R.id.addressText);
		TextView detailText = (TextView) view.findViewById(R.id.detailText);
		TextView originalPriceText = (TextView) view.findViewById(R.id.originalPriceText);
		AsyncImageView imageView = (AsyncImageView) view.findViewById(R.id.imageView);
		imageView.setImageType(1);
		
		String thumbnail = detail.getSmallImg();
		LogUtil.log("lkf", thumbnail);
		// Loads only for a non-empty URL, and only when images are not hidden or the device is not
		// on a mobile connection; otherwise the fresh view keeps its layout default.
		if (thumbnail != null && !"".equals(thumbnail)
				&& (!((BaseActivity) context).imageHidden || !AppUtils.isMobileConnected(context))) {
			imageView.loadImage(thumbnail);
		}



		String canOrderSeat = detail.getArea();
		String canNewOrder = detail.getDistrict();
		String isFreeBooking = detail.getType();
		TextView statusText = (TextView) view.findViewById(R.id.statusText);
		
		// In free-booking mode, only an area flag of "1" shows the free-booking badge. Otherwise
		// the first match wins: type "1" gives the seat badge, then district "1" the new-order
		// badge, then area "1" the free-booking badge. INVISIBLE keeps the badge's space when none
		// applies.
		if (freeBooking) {
			if ("1".equals(canOrderSeat)) {
				statusText.setBackgroundResource(R.drawable.freeBookingBadge);
				statusText.setText("免预约");
				statusText.setVisibility(View.VISIBLE);
			} else {
				statusText.setVisibility(View.INVISIBLE);
			}
		} else {
			if ("1".equals(isFreeBooking)) {
				statusText.setBackgroundResource(R.drawable.orderSeatBadge);
				statusText.setText("订  座");
				statusText.setVisibility(View.VISIBLE);
			} else if("1".equals(canNewOrder)){
				statusText.setBackgroundResource(R.drawable.newOrderBadge);
				statusText.setText("新  单");
				statusText.setVisibility(View.VISIBLE);			
			} else if ("1".equals(canOrderSeat)) {
				statusText.setBackgroundResource(R.drawable.freeBookingBadge);
				statusText.setText("免预约");
				statusText.setVisibility(View.VISIBLE);
			} else {
				statusText.setVisibility(View.INVISIBLE);
			}
		}
		


		if (!TextUtils.isEmpty(name)) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(name);
		} else {
			titleText.setVisibility(View.INVISIBLE);
		}

		// The ribbon (long title) is set after the rank (subtitle), so when both are non-empty the
		// long title is what shows.
		if (!TextUtils.isEmpty(ribbon) || !TextUtils.isEmpty(rank)) {
			if (!TextUtils.isEmpty(rank)) {
				addressText.setVisibility(View.VISIBLE);
				addressText.setText(rank);
			}

			if (!TextUtils.isEmpty(ribbon)) {
				addressText.setVisibility(View.VISIBLE);
				addressText.setText(ribbon);
			}
		} else {
			addressText.setVisibility(View.INVISIBLE);
		}
		
		// The buyer count takes precedence over dt; when both are empty, the count text keeps its
		// layout default.
		if (!TextUtils.isEmpty(count)) {
			countText.setText(count + "人已购买");
		} else {
			if (!TextUtils.isEmpty(dt))
				countText.setText(dt);
		}

		// Strike-through marks the first price as the old price; an empty first price removes the
		// view from the layout.
		originalPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if (!TextUtils.isEmpty(firstPrice)) {
			originalPriceText.setVisibility(View.VISIBLE);
			originalPriceText.setText("￥" + firstPrice);
		} else {
			originalPriceText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(shortName)) {
			detailText.setVisibility(View.VISIBLE);
			detailText.setText(shortName);
		} else {
			detailText.setVisibility(View.GONE);
		}

		// Each row gets its own listener instance bound to this adapter.
		itemLayout.setOnClickListener(new GroupBuyItemClickListener(this));

		return view;
	}
	
}
