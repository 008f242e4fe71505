package com.elreza.selective;

import android.os.Message;
import android.text.TextUtils;

import com.elreza.entity.Category;
import com.elreza.response.GroupBuysResponse;

import api.WowoApi;

import java.util.ArrayList;

/**
 * Finds the deals of the chosen category and keyword within range metres of a "lon,lat" point
 * and posts them to AMapActivity as message 1, or an error as message 2.
 */
class LocationSearchTask implements Runnable {

	final AMapActivity activity;
	final String range;
	final String where;

	LocationSearchTask(AMapActivity activity, String range, String where) {
		this.activity = activity;
		this.range = range;
		this.where = where;
	}

	@Override
	public void run() {
		Message msg = new Message();
		try {
			Category category = (Category) AMapActivity.getCategories(activity).get(
					AMapActivity.getSelectedIndex(activity));
			// the local "all" entry has id -1 and filters nothing
			String tc = "-1".equals(category.getCategoryId()) ? "" : category.getCategoryId();
			String sort = AMapActivity.getSortType(activity);
			GroupBuysResponse response = WowoApi.getInstance().getMapGroupBuys(activity,
					AMapActivity.getKeyword(activity), tc, range, where,
					TextUtils.isEmpty(sort) ? "1" : sort, "214");
			if ("0".equals(response.getRet())) {
				msg.what = 1;
				msg.obj = response.getGroupBuys() == null ? new ArrayList()
						: new ArrayList(response.getGroupBuys());
			} else {
				msg.what = 2;
				msg.getData().putString("err",
						TextUtils.isEmpty(response.getTxt()) ? "获取内容失败" : response.getTxt());
			}
		} catch (Exception e) {
			msg.what = 2;
			msg.getData().putString("err", "获取内容失败");
		}
		AMapActivity.getHandler(activity).sendMessage(msg);
	}
}
