package app.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Tcgb;

import java.util.List;

/**
 * 团购详情页的"同店套餐"列表: 每行标题和价格; 当前团购所在行不可点击, 其他行打开该团购的详情.
 */
public class GroupBuyAdapter extends BaseAdapter {
	Activity context;
	String city;
	String shopId;
	private List<Tcgb> tcgbs;

	public GroupBuyAdapter(Activity context, List<Tcgb> tcgbs, String city, String shopId) {
		this.context = context;
		this.tcgbs = tcgbs;
		this.city = city;
		this.shopId = shopId;
	}

	@Override
	public int getCount() {
		return tcgbs == null ? 0 : tcgbs.size();
	}

	@Override
	public Object getItem(int position) {
		return tcgbs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tcgb_item, null);
		}
		Tcgb tcgb = tcgbs.get(position);
		TextView titleText = (TextView) convertView.findViewById(R.id.tcgb_title);
		TextView priceText = (TextView) convertView.findViewById(R.id.tcgb_price);
		titleText.setText(tcgb.getTitle());
		priceText.setText(context.getString(R.string.tcgb_price, tcgb.getGbPrice()));
		boolean current = tcgb.getId() != null && tcgb.getId().equals(tcgb.getCurId());
		convertView.setSelected(current);
		if (current) {
			convertView.setOnClickListener(null);
			convertView.setClickable(false);
		}
		else {
			convertView.setOnClickListener(new TcgbClickListener(this, tcgb));
		}
		return convertView;
	}
}
