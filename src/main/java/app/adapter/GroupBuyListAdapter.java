/*
 * Renders group-buy deals into list rows. getView inflates group_buy_list_item and fills the
 * title, brand, prices, category badge, sales line and thumbnail from a GroupBuyDetail. It then
 * attaches a GroupBuyClickListener that carries this adapter's city and pvType to the detail
 * screen. The context must be a BaseActivity, because image loading checks its imageHidden
 * setting.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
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

public class GroupBuyListAdapter extends BaseAdapter {
	List<GroupBuyDetail> details;
	LayoutInflater inflater;
	Context context;
	/**
	 * May be null; the click listener then reads the city from shared preferences instead.
	 */
	String city;
	int pvType;

	public GroupBuyListAdapter(Context context, List<GroupBuyDetail> details,
			String city) {
		this.details = details;
		this.context = context;
		this.city = city;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Default page-view type sent with every detail launch until setPvType changes it.
		this.pvType = 366;
	}

	public void setPvType(int pvType) {
		this.pvType = pvType;
	}

	@Override
	public int getCount() {
		// A null list reports zero rows, but getItem and getView index the list directly and need
		// it non-null.
		return details == null ? 0 : details.size();
	}

	@Override
	public Object getItem(int position) {
		return details.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call, so convertView is never reused.
		convertView = inflater.inflate(R.layout.group_buy_list_item, null);
		GroupBuyDetail detail = details.get(position);
		String price = detail.getPrice();
		String brandName = detail.getBrandName();
		String marketPrice = detail.getFirstPrice();
		String longTitle = detail.getLongTitle();
		String subTitle = detail.getSubTitle();
		String catLabel = detail.getLabel();
		String dt = detail.getDt();
		String buyCount = detail.getBuyerCount();

		LinearLayout titleContainer = (LinearLayout) convertView
				.findViewById(R.id.title_container);
		TextView title = (TextView) convertView
				.findViewById(R.id.title);
		TextView brand = (TextView) convertView
				.findViewById(R.id.name);
		TextView priceText = (TextView) convertView
				.findViewById(R.id.price);
		TextView marketPriceText = (TextView) convertView
				.findViewById(R.id.market_price);
		TextView buyedCount = (TextView) convertView
				.findViewById(R.id.buy_count);
		AsyncImageView imageView = (AsyncImageView) convertView
				.findViewById(R.id.image);
		imageView.setImageMode(1);
		String smallImage = detail.getSmallImg();
		AppConfig.logInfo("dev", smallImage);
		BaseActivity act = (BaseActivity) context;
		// The thumbnail loads only for a non-empty URL, and only when images are not hidden or the
		// device is not on a mobile network; otherwise the image view stays as inflated.
		if (smallImage != null  && !"".equals(smallImage)
				&& (!act.imageHidden || !AppUtils.isMobileConnected(context))) {
			imageView.loadUrl(smallImage);
		} 

		String short_tuan = detail.getType();
		String short_area = detail.getArea();
		String isToday = detail.getDistrict();
		TextView catTextView = (TextView) convertView
				.findViewById(R.id.category);

		// Badge priority is district, then area, then type: an entry with district "1" and area
		// "1" shows only the today badge.
		if ("1".equals(isToday)) {
			catTextView.setBackgroundResource(R.drawable.bg_today);
			catTextView.setText(R.string.today);
			catTextView.setVisibility(View.VISIBLE);
		} else if ("1".equals(short_area)) {
			catTextView.setBackgroundResource(R.drawable.bg_area);
			catTextView.setText(R.string.area);
			catTextView.setVisibility(View.VISIBLE);
		} else if ("1".equals(short_tuan)) {
			catTextView.setBackgroundResource(R.drawable.bg_tuan);
			catTextView.setText(R.string.tuan);
			catTextView.setVisibility(View.VISIBLE);
		} else {
			catTextView.setVisibility(View.INVISIBLE);
		}

		if (TextUtils.isEmpty(longTitle) && TextUtils.isEmpty(subTitle)) {
			title.setVisibility(View.INVISIBLE);
		} else {
			if (!TextUtils.isEmpty(subTitle)) {
				title.setVisibility(View.VISIBLE);
				title.setText(subTitle);
			}
			// When both titles are present, the long title is set last and wins.
			if (!TextUtils.isEmpty(longTitle)) {
				title.setVisibility(View.VISIBLE);
				title.setText(longTitle);
			}
		}

		if (!TextUtils.isEmpty(brandName)) {
			brand.setText(brandName);
			brand.setVisibility(View.VISIBLE);
		} else {
			brand.setVisibility(View.INVISIBLE);
		}

		// A non-empty label replaces the market price and is drawn in red. Otherwise the market
		// price is shown struck through in grey, and with neither the view is removed from layout.
		if (!TextUtils.isEmpty(catLabel)) {
			marketPriceText.setText(catLabel);
			marketPriceText.setTextColor(0xFFF86F6F);
		} else if (!TextUtils.isEmpty(marketPrice)) {
			marketPriceText.setText("￥" + marketPrice);
			marketPriceText.setBackgroundDrawable(null);
			marketPriceText.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			marketPriceText.setTextColor(Color.rgb(0xa1, 0xa3, 0xa5));
		} else {
			marketPriceText.setVisibility(View.GONE);
		}

		if (!TextUtils.isEmpty(price)) {
			priceText.setVisibility(View.VISIBLE);
			priceText.setText("￥" + price);
		} else {
			priceText.setVisibility(View.GONE);
		}

		// The sales line prefers the buyer count plus its suffix, then the dt text; with both
		// empty, the layout's own text stays.
		if (!TextUtils.isEmpty(buyCount)) {
			buyedCount.setText(buyCount
					+ context.getString(R.string.buy_count_suffix));
		} else if (!TextUtils.isEmpty(dt)) {
			buyedCount.setText(dt);
		}

		// Only the title container is clickable, not the whole row.
		titleContainer.setOnClickListener(new GroupBuyClickListener(this,
				detail));
		return convertView;
	}
}
