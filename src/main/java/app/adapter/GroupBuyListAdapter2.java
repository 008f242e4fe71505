/*
 * Builds list rows for GroupBuyDetail deals with the same image, promotion-tag and title rules as
 * the grid adapter, plus a brand name. One view shows either the deal label in red or the
 * struck-through original price in gray. A sales line shows the buyer count, or dt when there is
 * no count. Each getView inflates a fresh group_buy_list_item, and the context must be a
 * BaseActivity for the imageHidden check.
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

public class GroupBuyListAdapter2 extends BaseAdapter {
	List<GroupBuyDetail> items;

	Context context;

	LayoutInflater inflater;

	String titleText;

	private int color;

	public GroupBuyListAdapter2(Context context, List<GroupBuyDetail> data,String titleText) {
		items = data;
		this.context = context;
		this.titleText = titleText;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		color = 253;
	}
	
	public void setColor(int color)
	{
		this.color = color;
	}

	@Override
	public int getCount() {
		// A null list yields an empty list instead of an exception.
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

		// The recycled view is ignored, so each row starts from the layout's defaults.
		view = inflater.inflate(R.layout.group_buy_list_item, null);
		
		final GroupBuyDetail item = items.get(postition);

		// 团单价格和购买人数
		String price = item.getPrice();
		String brandName = item.getBrandName();
		String firstPrice = item.getFirstPrice();
		String longTitle = item.getLongTitle();
		String subTitle = item.getSubTitle();
		String label = item.getLabel();
		String dt = item.getDt();
		String buyCount = item.getBuyerCount();
		// ---------------设置团单信息-----------------
		LinearLayout itemLayout = (LinearLayout) view
				.findViewById(R.id.item_layout);
		TextView titleView = (TextView) view.findViewById(R.id.title);
		TextView brandView = (TextView) view.findViewById(R.id.shop_name);
		TextView priceView = (TextView) view.findViewById(R.id.price);
		// The view with id label doubles as the original-price slot; see the choice below.
		TextView firstPriceView = (TextView) view
				.findViewById(R.id.label);
		TextView dtView = (TextView) view.findViewById(R.id.sales_info);

		AsyncImageView iconView = (AsyncImageView) view
				.findViewById(R.id.icon);
		iconView.setImageMode(1);
		// 设置网络图片
		String img = item.getSmallImg();
		AppConfig.logInfo("lkf", (String) img);
		if (img != null && !"".equals(img)) {
			BaseActivity activity = (BaseActivity) this.context;
			// When images are hidden, the remote image loads only off mobile data; otherwise the
			// default image stays.
			if (activity.imageHidden) {
				if (AppUtils.isMobileConnected(context)) {
					// 如果当前是手机网络,则显示默认图片
				} else {
					iconView.setImageUrl((String) img);
				}
			} else {
				iconView.setImageUrl((String) img);
			}
		}

		String tag1 = item.getArea();
		String tag2 = item.getDistrict();
		String tag3 = item.getType();
		TextView labelTagView = (TextView) view
				.findViewById(R.id.label_tag);
		// One tag at most, by priority type, then district, then area.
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
		// longTitle is set after subTitle, so it wins when both are present.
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

		if (!TextUtils.isEmpty(brandName)) {
			brandView.setText(brandName);
			brandView.setVisibility(View.VISIBLE);
		} else {
			// 只能取消显示此项
			brandView.setVisibility(View.INVISIBLE);
		}

		// Label text takes precedence and is red. Otherwise the original price shows struck
		// through in gray with its background removed; with neither, the view is gone. e.g. an
		// empty label and firstPrice "58" show a struck "￥58".
		if (!TextUtils.isEmpty(label)) {
			firstPriceView.setText(label);
			firstPriceView.setTextColor(0xfff86f6f);
		} else if (!TextUtils.isEmpty(firstPrice)) {
			firstPriceView.setText("￥" + firstPrice);
			firstPriceView.setBackgroundDrawable(null);
			firstPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			firstPriceView.setTextColor(0xffa1a3a5);
		} else {
			firstPriceView.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(price)) {
			priceView.setVisibility(View.VISIBLE);
			priceView.setText("￥" + price);
		} else {
			priceView.setVisibility(View.GONE);
		}
		// The buyer count wins over dt. If both are empty, dtView keeps whatever text the freshly
		// inflated layout gives it.
		if (!TextUtils.isEmpty(buyCount)) {
			dtView.setText(buyCount + "人已购买");
		} else if (!TextUtils.isEmpty(dt)) {
			dtView.setText(dt);
		}
		itemLayout.setOnClickListener(new ListItemClickListener(this));
		return view;
	}

}
