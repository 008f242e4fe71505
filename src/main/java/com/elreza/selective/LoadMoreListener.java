/*
 * On a list refresh, calls loadData while the choice params are missing or have no districts.
 * Otherwise it starts a shop request that carries the activity's hasLoaded flag.
 */
package com.elreza.selective;

import com.elreza.view.CustomListView;

/** 监听是否加载更多 */
class LoadMoreListener implements CustomListView.OnRefreshListener {

	final SelectiveActivity activity;

	LoadMoreListener (SelectiveActivity selectiveActivity) {activity=selectiveActivity;}

     	@Override
     	public void onRefresh() {

		if (activity.paramResponse == null || activity.paramResponse.getDistricts().size() == 0) {
			activity.loadData();
		} else {
			SelectiveActivity.startRequest(activity, false, activity.hasLoaded);
		}
     	}
}
