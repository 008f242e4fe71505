/*
 * Shows shop rows with image, name and an optional discount, capped at nine rows whatever the list
 * size. A shop with a rebate label gets the label text and the number followed by a percent sign;
 * otherwise both views are hidden. Recycled rows are reused, and every view is rebound on each
 * call.
 */
package app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.json.bean.Shops;
import com.elreza.utils.SpannableTextBuilder;
import com.elreza.view.AsyncImageView;

import java.util.List;

public class ShopAdapter2 extends BaseAdapter {

	List<Shops> shops;
	LayoutInflater inflater;

	public ShopAdapter2(Context context, List<Shops> data) {
		shops = data;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		// Row count is capped at nine: 12 shops give 9 rows, 4 give 4, and null gives 0.
		return shops==null?0:shops.size()>9?9:shops.size();
	}

	@Override
	public Object getItem(int arg0) {
		return shops.get(arg0);
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View conv, ViewGroup arg2) {
		if (conv == null) {
			conv = inflater.inflate(R.layout.shop_item, null);
		}
		Shops shop = shops.get(pos);
		// 商户图片
		AsyncImageView shopImageView = (AsyncImageView) conv
				.findViewById(R.id.shop_image);
		shopImageView.setImageMode(1);
		// The URL is set on every bind, so a recycled row switches to the current shop's image.
		shopImageView.setImageUrl(shop.getImg());
		
		TextView shopNameView = (TextView) conv
				.findViewById(R.id.shop_name);
		// 商户名称
		shopNameView.setText(shop.getShopname());
		
		// 此处需要显示折扣信息
		TextView rebateView = (TextView) conv
				.findViewById(R.id.rebate);
		TextView labelView = (TextView) conv
				.findViewById(R.id.rebate_label);
		String rebateTmp = shop.getRebatelabel();
		if(!TextUtils.isEmpty(rebateTmp))
		{
			labelView.setText(R.string.rebate_label);
			labelView.setVisibility(View.VISIBLE);
			rebateView.setVisibility(View.VISIBLE);
			SpannableTextBuilder builder = SpannableTextBuilder.create();
			// The number is drawn at 18dp, because the span's dip flag is true, and the following
			// percent sign uses the default size; e.g. "8" shows a large 8 then "%".
			builder.addSegment(rebateTmp).addSpan(new AbsoluteSizeSpan(18,true));
			builder.addSegment("%");
			rebateView.setText(builder.build());
		}
		else
		{
			labelView.setVisibility(View.GONE);
			rebateView.setVisibility(View.GONE);
		}
		return conv;
	}

}
