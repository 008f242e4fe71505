package com.elreza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.json.bean.OtherShop;

/**
 * 点击其他分店, 打开该店详情
 */
class ShopItemClickListener implements AdapterView.OnItemClickListener {
	private final OtherShopListActivity activity;

	ShopItemClickListener(OtherShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		OtherShop shop = (OtherShop) parent.getItemAtPosition(position);
		if (shop == null)
			return;
		Intent intent = new Intent(activity, VendorDetailActivity.class);
		intent.putExtra("id", shop.getShopid());
		activity.startActivity(intent);
	}
}
