/*
 * Loads one page of vendors for the list and reports it to the activity's handler as message 3.
 * Shops go into activity.cachedShops, either copied from the activity's deal detail or fetched
 * through WowoApi with the current filter. filterKey and defaultSortId are updated from the
 * response, and failures are sent as an "err" string. The handler then moves cachedShops into the
 * visible list.
 */
package com.elreza;

import android.os.Message;
import android.text.TextUtils;

import api.WowoApi;
import com.elreza.entity.Vendor;
import com.elreza.json.bean.Shop;
import com.elreza.json.response.GetShopListResponse;

import java.util.List;

class VendorListLoadTask implements Runnable {
	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// members

	private final VendorListActivity activity;
	private final boolean isPullRef;

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// constructor

	VendorListLoadTask(VendorListActivity activity, boolean isPullRef) {
		super();
		this.activity = activity;
		this.isPullRef = isPullRef;
	}

	// ----------------------------------------------------------
	// ----------------------------------------------------------
	// overridden methods

	@Override
	public void run() {
		Message msg = new Message();
		// filterKey is read once, before the request. It is sent as keyworld only while
		// refreshing; a fresh load sends an empty keyworld.
		String filterKeyTmp = activity.filterKey;

		String keyworld = "";
		if (activity.refreshing) {
			keyworld = filterKeyTmp;
		}
		try {
			if (activity.detail != null) {
				// The deal's own shops, which its page stored, as one page; they carry no spending
				// figure ("0" hides it).
				activity.cachedShops.clear();
				for (Vendor vendor : activity.detail.getVendors()) {
					Shop shop = new Shop();
					shop.setShopid(vendor.getVendorId());
					shop.setShopname(vendor.getName());
					shop.setDt(vendor.getDt());
					shop.setImg(vendor.getImg());
					shop.setCommentscore(vendor.getScore());
					shop.setConsumer("0");
					activity.cachedShops.add(shop);
				}
				// Returning from inside try still runs the finally block, so message 3 is sent
				// with these shops and no "err" entry.
				return;
			}
			GetShopListResponse response = WowoApi.getInstance()
					.getShopListByFilter(activity, activity.districtCode,
							activity.districtId, activity.channelFlag,
							activity.channelValue, activity.sortValue, null,
							keyworld, ""+activity.source);
			if (response != null) {
				if ("-1".equals(response.getRet())) {
					msg.getData().putString("err", response.getTxt());
				} else if ("".equals(response.getRet())) {
					msg.getData().putString("err",
							activity.getString(R.string.loadFailed));
				} else {
					// The response's P value becomes the next filterKey, which decides whether
					// more pages can be requested.
					activity.filterKey = response.getP();

					activity.cachedShops.clear();
					List<Shop> shops = response.getShops();
					if (shops != null) {
						activity.cachedShops.addAll(shops);
					}
					// A key above zero sets defaultSortId to "1", and anything else sets "0". For
					// example, "3" gives "1", while "0" or "" gives "0". A non-numeric key throws
					// here and is reported through the catch as loadFailed, even though
					// cachedShops is already filled.
					if (!TextUtils.isEmpty(activity.filterKey)
							&& Integer.parseInt(activity.filterKey) > 0) {
						activity.defaultSortId = "1";
					} else {
						activity.defaultSortId = "0";
					}
				}
			} else {
				msg.getData().putString("err",
						activity.getString(R.string.loadFailed));
			}
		} catch (Exception e) {
			msg.getData().putString("err",
					activity.getString(R.string.loadFailed));
		} finally {
			// isPullRef is added to every message, failures included.
			msg.getData().putBoolean("isPullRef", isPullRef);
			msg.what = 3;
			activity.handler.sendMessage(msg);
		}
	}
}
