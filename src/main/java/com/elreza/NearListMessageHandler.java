package com.elreza;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.elreza.json.bean.Shop;
import com.elreza.utils.AppUtils;

import java.util.List;

/**
 * Main-thread side of NearListActivity's requests: 1 = a page of shops in obj (arg1 1 appends
 * it, 0 replaces the list), 2 = an error text under "err". A finished request replays the one
 * that waited. 4 = the choice of a filter popup, which reloads the list.
 */
class NearListMessageHandler extends Handler {

	final NearListActivity activity;

	NearListMessageHandler(NearListActivity activity) {
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 4) {
			Bundle data = msg.getData();
			int first = data.getInt("firstSelect"), sub = data.getInt("subSelect");
			activity.selectPopView.setVisibility(View.GONE);
			// type 1 district, 2 channel, 3 sort, 4 label
			switch (data.getInt("type")) {
			case 1:
				activity.districtIndex = first;
				activity.subDistrictIndex = sub;
				break;
			case 2:
				activity.channelIndex = first;
				activity.subChannelIndex = sub;
				break;
			case 3:
				activity.sortIndex = sub;
				break;
			case 4:
				activity.labelIndex = sub;
				break;
			}
			activity.bindFilterViews(null, null, NearListActivity.getClickListener(activity),
					NearListActivity.getSelectView(activity));
			if (data.getBoolean("isSelect")) {
				NearListActivity.runRequestList(activity, true, false);
			}
			return;
		}
		if (msg.what == 1) {
			if (msg.arg1 == 0) {
				activity.nearItems.clear();
			}
			if (msg.obj != null) {
				activity.nearItems.addAll((List<Shop>) msg.obj);
			}
			NearListActivity.runHideLoadingViews(activity);
			activity.nearAdapter.notifyDataSetChanged();
			if (activity.nearItems.size() == 0) {
				activity.noListInfoText.setText("附近没有找到商家");
				activity.noListView.setVisibility(View.VISIBLE);
			}
		} else if (msg.what == 2) {
			String err = msg.getData().getString("err");
			NearListActivity.runHideLoadingViews(activity);
			activity.noListInfoText.setText(err);
			AppUtils.showToast(activity, err);
		} else {
			return;
		}
		activity.requestingNow = false;
		if (activity.hasPending) {
			NearListActivity.runRequestList(activity, activity.pendingRefresh, activity.pendingLoadMore);
		}
	}
}
