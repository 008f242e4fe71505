package com.elreza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.json.bean.Shop;

/**
 * 点击附近商家, 打开商家详情 (列表头不是商家, 不处理)
 */
class VendorItemClickListener implements AdapterView.OnItemClickListener {
	private final VendorNearListActivity activity;

	VendorItemClickListener(VendorNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (!(item instanceof Shop))
			return;
		Intent intent = new Intent(activity, VendorDetailActivity.class);
		intent.putExtra("id", ((Shop) item).getShopid());
		activity.startActivity(intent);
	}
}
