package com.elreza;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import api.WowoApi;
import com.elreza.json.bean.Shop;
import com.elreza.json.response.GetShopListResponse;

import java.util.List;

/**
 * 取附近商家一页(后台线程); lazyLoad 时接着上次的页码往下取, 否则从第一页取.
 * 结果回到主线程并进列表, 最后放开 isRequesting.
 */
class VendorRequestTask implements Runnable {
	private final VendorNearListActivity activity;
	private final boolean lazyLoad;

	VendorRequestTask(VendorNearListActivity activity, boolean lazyLoad) {
		this.activity = activity;
		this.lazyLoad = lazyLoad;
	}

	@Override
	public void run() {
		GetShopListResponse response = null;
		try {
			response = WowoApi.getInstance().getShopList(activity, "", "", "",
					activity.tcValue, activity.searchKeyword, "1",
					lazyLoad ? activity.pageStart : "", String.valueOf(activity.locationId));
		} catch (Exception e) {
			e.printStackTrace();
		}
		final GetShopListResponse result = response;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				apply(result);
			}
		});
	}

	private void apply(GetShopListResponse response) {
		if (response != null && "0".equals(response.getRet())) {
			if (!lazyLoad)
				activity.shops.clear();
			List<Shop> shops = response.getShops();
			if (shops != null)
				activity.shops.addAll(shops);
			activity.pageStart = response.getP();
			activity.adapter.notifyDataSetChanged();
			boolean more = !TextUtils.isEmpty(activity.pageStart) && !"0".equals(activity.pageStart);
			activity.listView.setLoadMoreVisibility(more ? View.VISIBLE : View.GONE);
			activity.listView.setNoMoreVisibility(more || activity.shops.isEmpty() ? View.GONE : View.VISIBLE);
		} else {
			String err = response == null ? null : response.getTxt();
			Toast.makeText(activity, TextUtils.isEmpty(err) ? activity.getString(R.string.loadFailed)
					: err, Toast.LENGTH_SHORT).show();
		}
		activity.finishLoading();
		activity.refreshing = false;
		activity.isRequesting = false;
	}
}
