package com.elreza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.json.bean.OtherShop;

import java.util.List;

/**
 * 其他分店列表的行: 店名, 地址, 距离
 */
class OtherShopAdapter extends BaseAdapter {
	private final Context context;
	private final List<OtherShop> shops;

	OtherShopAdapter(Context context, List<OtherShop> shops) {
		this.context = context;
		this.shops = shops;
	}

	@Override
	public int getCount() {
		return shops == null ? 0 : shops.size();
	}

	@Override
	public Object getItem(int position) {
		return shops.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = LayoutInflater.from(context).inflate(R.layout.other_shop_item, null);
		OtherShop shop = shops.get(position);
		((TextView) convertView.findViewById(R.id.shop_name)).setText(shop.getShopname());
		((TextView) convertView.findViewById(R.id.shop_address)).setText(shop.getAddress());
		((TextView) convertView.findViewById(R.id.shop_distance)).setText(shop.getDt());
		return convertView;
	}
}
