package com.elreza;

import android.view.View;

/**
 * 附近商家列表页头、返回、菜单按钮的点击, 交给页面自己的 onClick
 */
class VendorClickListener implements View.OnClickListener {
	private final VendorNearListActivity activity;

	VendorClickListener(VendorNearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onClick(v);
	}
}
