package com.elreza;

import com.elreza.view.CustomListView;

/**
 * Footer of NearListActivity's list: loads the next page while the server has one.
 */
class NearListLoadListener implements CustomListView.OnLoadMoreListener {

	final NearListActivity activity;

	NearListLoadListener(NearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		String next = activity.dataHolder == null ? null : activity.dataHolder.getP();
		if (next != null && !"".equals(next) && !"0".equals(next)) {
			NearListActivity.runRequestList(activity, false, true);
		} else {
			NearListActivity.getListView(activity).finishLoading();
		}
	}
}
