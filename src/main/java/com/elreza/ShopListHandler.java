package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

/**
 * 其他分店列表的结果处理
 */
class ShopListHandler extends Handler {
	private final OtherShopListActivity activity;

	ShopListHandler(OtherShopListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 100001:
			activity.loadingLayout.setVisibility(View.GONE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.adapter = new OtherShopAdapter(activity, activity.shops);
			activity.shopListView.setAdapter(activity.adapter);
			break;
		case 100002:
			activity.showEmptyView();
			String err = msg.getData().getString("err");
			Toast.makeText(activity, TextUtils.isEmpty(err) ? activity.getString(R.string.loadFailed)
					: err, Toast.LENGTH_SHORT).show();
			break;
		case 100003:
			activity.showEmptyView();
			break;
		}
	}
}
