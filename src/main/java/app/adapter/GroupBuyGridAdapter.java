/*
 * Builds grid cells for GroupBuyDetail deals. Each getView inflates a fresh group_buy_grid_item
 * and loads the small image, unless the hosting BaseActivity hides images while the device is on
 * mobile data. It shows one promotion tag, chosen by priority. It then fills the title, buyer
 * count, struck-through original price, current price and label, hiding each view whose value is
 * empty. The context must be a BaseActivity, because getView casts it to read imageHidden.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.BaseActivity;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppConfig;
import com.elreza.utils.AppUtils;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class GroupBuyGridAdapter extends BaseAdapter {
	List<GroupBuyDetail> items;

	Context context;

	LayoutInflater inflater;

	String labelOne;

	String labelTwo;

	String labelThree;

	private int columnCount;

	public GroupBuyGridAdapter(Context context, List<GroupBuyDetail> data,
			String labelOne, String labelTwo, String labelThree, int columnCount) {
		items = data;
		this.context = context;
		this.labelOne = labelOne;
		this.labelTwo = labelTwo;
		this.labelThree = labelThree;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.columnCount = columnCount;
	}

	@Override
	public int getCount() {
		// A null list yields an empty grid instead of an exception.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(final int postition, View view, ViewGroup arg2) {

		// The recycled view is ignored and a new cell is inflated on every call, so no visibility
		// or text carries over from another deal.
		view = inflater.inflate(R.layout.group_buy_grid_item, null);
		final GroupBuyDetail item = items.get(postition);

		// 团单价格和购买人数
		String price = item.getPrice();
		String purchase_count = item.getBuyerCount();
		String firstPrice = item.getFirstPrice();
		String longTitle = item.getLongTitle();
		String subTitle = item.getSubTitle();
		String label = item.getLabel();
		// ---------------设置团单信息-----------------
		LinearLayout itemLayout = (LinearLayout) view
				.findViewById(R.id.item_layout);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		TextView countView = (TextView) view.findViewById(R.id.buy_count);
		TextView priceView = (TextView) view.findViewById(R.id.price);
		TextView firstPriceView = (TextView) view.findViewById(R.id.first_price);
		TextView labelView = (TextView) view.findViewById(R.id.label);

		AsyncImageView iconView = (AsyncImageView) view
				.findViewById(R.id.icon);
		iconView.setImageMode(1);
		// 设置网络图片
		String img = item.getSmallImg();
		AppConfig.logInfo("lkf", img);
		// A null or empty image URL leaves the icon's default image.
		if (img != null && !"".equals(img)) {
			BaseActivity activity = (BaseActivity) this.context;
			// When images are hidden, the remote image loads only if the device is not on a mobile
			// connection; otherwise the default image stays.
			if (activity.imageHidden) {
				if (AppUtils.isMobileConnected(context)) {
					// 如果当前是手机网络,则显示默认图片
				} else {
					iconView.setImageUrl(img);
				}
			} else {
				iconView.setImageUrl(img);
			}
		}

		String tag1 = item.getArea();
		String tag2 = item.getDistrict();
		String tag3 = item.getType();
		TextView labelTagView = (TextView) view.findViewById(R.id.label_tag);
		// Only one tag shows, checked in the order type, district, area; e.g. type "0", district
		// "1" and area "1" show the new-deal tag.
		if ("1".equals(tag3)) {
			// 预约优惠
			labelTagView
					.setBackgroundResource(R.drawable.tag_booking_bg);
			labelTagView.setText("订  座");
			labelTagView.setVisibility(View.VISIBLE);
		} else if ("1".equals(tag2)) {
			// 新单优惠
			labelTagView.setBackgroundResource(R.drawable.tag_new_bg);
			labelTagView.setText("新  单");
			labelTagView.setVisibility(View.VISIBLE);
		} else if ("1".equals(tag1)) {
			labelTagView.setBackgroundResource(R.drawable.tag_free_booking_bg);
			labelTagView.setText("免预约");
			labelTagView.setVisibility(View.VISIBLE);
		} else {
			labelTagView.setVisibility(View.INVISIBLE);
		}
		// When both titles are set, longTitle is applied last and wins; with only subTitle set,
		// subTitle shows.
		if ((TextUtils.isEmpty(longTitle)) && (TextUtils.isEmpty(subTitle))) {
			titleView.setVisibility(View.INVISIBLE);
		} else {
			if (!TextUtils.isEmpty(subTitle)) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(subTitle);
			}
			if (!TextUtils.isEmpty(longTitle)) {
				titleView.setVisibility(View.VISIBLE);
				titleView.setText(longTitle);
			}
		}

		if (!TextUtils.isEmpty(purchase_count)) {
			// e.g. a buyer count of "120" shows "120人已购买".
			countView.setText(purchase_count + "人已购买");
			countView.setVisibility(View.VISIBLE);
		} else {
			countView.setVisibility(View.GONE);
		}

		// The strike-through is set before the emptiness check, so it applies whether or not the
		// original price shows.
		firstPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		if (!TextUtils.isEmpty(firstPrice)) {
			firstPriceView.setVisibility(View.VISIBLE);
			firstPriceView.setText("￥" + firstPrice);
		} else {
			firstPriceView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(price)) {
			priceView.setVisibility(View.VISIBLE);
			priceView.setText("￥" + price);
		} else {
			priceView.setVisibility(View.GONE);
		}
		if (!TextUtils.isEmpty(label)) {
			labelView.setVisibility(View.VISIBLE);
			labelView.setText(label);
		} else {
			labelView.setVisibility(View.GONE);
		}
		
		
		// Each cell gets its own listener instance bound to this adapter.
		itemLayout.setOnClickListener(new GridItemClickListener(this));
		return view;
	}

}
