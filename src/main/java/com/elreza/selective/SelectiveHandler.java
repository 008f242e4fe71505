/*
 * Applies results from the worker runnables and popups to SelectiveActivity's shared fields and
 * views, on the thread whose Looper the handler was created on. Message 5 comes from
 * ChoiceParamRunnable, 3 from ShopListRunnable, and 17 and 18 from ItemClickTypeListener. Message
 * 4 carries a choice from the popup that showSelectPop opens with handler2. Errors arrive as an
 * "err" string in the message data. Most paths end in startRequest or startRefresh, so a filter or
 * mode change comes back as a new message 3.
 */
package com.elreza.selective;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.R;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Vendor;

/**
 * Handler for this activity.
 * 
 */
class SelectiveHandler extends Handler {

	final SelectiveActivity activity;

	SelectiveHandler(SelectiveActivity  selectiveActivity ) {
		activity=selectiveActivity;
	}
	/**
	 * Callback for the UI thread.
	 */
	@Override
	public void handleMessage(Message msg) {
		// Skips every message once the handling thread is interrupted.
		if (Thread.currentThread().isInterrupted()) {
			return;
		}
		msg.getData().getString("err");
		switch (msg.what) {
		case 3:
			String err = msg.getData().getString("err");
			// The three local failure strings get the load-failed image; any other text, such as a
			// server message for ret "-1", gets the notice image.
			if (!TextUtils.isEmpty(err)) {
				if (err.equals(activity.getString(R.string.requestFailed)) || err.equals(activity.getString(R.string.loadParamsFailed))
						|| err.equals(activity.getString(R.string.loadShopsFailed))) {
					activity.backToTopView.setImageResource(R.drawable.loadFailedImage);
				} else
					activity.backToTopView.setImageResource(R.drawable.noticeImage);
				// While isRefreshing is set, the current rows stay; otherwise the list is cleared
				// and the error is shown in the subtitle.
				if (!activity.isRefreshing) {
					activity.shops.clear();
					activity.filterBar.setVisibility(View.VISIBLE);
					activity.subtitleText.setText(err);
					activity.searchKeyword = "";
				}
			} else {
				if (!activity.isRefreshing) {
					activity.shops.clear();
					activity.shopListView.setAdapter(activity.shopAdapter);
				}
				// New rows are appended. During a refresh that adds them to the existing list;
				// otherwise it adds them to the list just cleared.
				if (activity.pendingShops != null && activity.pendingShops.size() > 0) {
					activity.filterBar.setVisibility(View.GONE);
					activity.shops.addAll(activity.pendingShops);
				} else {
					if (!activity.isRefreshing) {
						activity.filterBar.setVisibility(View.VISIBLE);
						activity.subtitleText.setText(activity.getString(R.string.noData));
					}
				}
			}
			activity.shopListView.onRefreshComplete();
			// The footer shows only when there are rows and searchKeyword, taken from the
			// response's getP(), is neither empty nor "0".
			if (activity.shops.size() > 0) {
				if (TextUtils.isEmpty(activity.searchKeyword) || "0".equals(activity.searchKeyword))
					activity.shopListView.setFooterVisibility(View.GONE);
				else
					activity.shopListView.setFooterVisibility(View.VISIBLE);
			} else {
				activity.shopListView.setFooterVisibility(View.GONE);
			}

			// Clearing pendingShops after the copy keeps a later message 3 from adding the same
			// rows twice.
			if (activity.pendingShops != null) {
				activity.pendingShops.clear();
			}
			activity.shopAdapter.notifyDataSetChanged();
			activity.isLoading = false;

			// With no rows, the label reads the prefix, then 'keyword', then the mode suffix. In
			// group-buy mode (17), any groupBuys2 entries are shown through addNearbyDistrict in
			// place of the empty list.
			if (activity.shops == null || activity.shops.size() == 0) {
				activity.shopListView.setFooterVisibility(View.GONE);
				activity.groupBuyContainer.setVisibility(View.GONE);
				StringBuffer txt = new StringBuffer();
				txt.append(activity.context.getString(R.string.searchResultPrefix)).append("'" + activity.keywordEdit.getText() + "'");
				if (17 == activity.sortFilterType) {
					txt.append(activity.context.getString(R.string.groupBuyResultSuffix));
					if (activity.groupBuys2 != null && activity.groupBuys2.size() > 0) {
						activity.addNearbyDistrict(activity.groupBuys2);
						activity.footerLayout.setVisibility(View.VISIBLE);
						activity.shopListView.setVisibility(View.GONE);
					} else {
						activity.resultCountView.setVisibility(View.GONE);
					}
				} else if (18 == activity.sortFilterType) {
					txt.append(activity.context.getString(R.string.shopResultSuffix));
					activity.footerLayout.setVisibility(View.GONE);
				}
				activity.sortLabel.setText(txt.toString());
			} else {
				if (activity.groupBuys2 != null && activity.groupBuys2.size() > 0) {
					activity.groupBuys2.clear();
				}

				if (activity.shopListView.getVisibility() == View.GONE) {
					activity.shopListView.setVisibility(View.VISIBLE);
				}
			}
			if (!activity.isRefreshing) {
				activity.shopListView.setAdapter(activity.shopAdapter);
			}
			activity.shopAdapter.notifyDataSetChanged();
			activity.hasLoaded = true;
			activity.isLoading = false;
			if (activity.shopListView.state == 2) {
				activity.shopListView.onLoadMoreComplete();
			}
			if (activity.loadingDialog != null) {
				activity.loadingDialog.dismiss();
			}
			// A request queued during loading is resumed here. With pendingRefresh set, the flag
			// is only cleared; otherwise hasLoaded takes pendingPullRefresh and a refresh starts.
			if (activity.hasPendingRequest) {
				if (activity.pendingRefresh) {
					activity.hasPendingRequest = false;
				} else {
					activity.hasLoaded = activity.pendingPullRefresh;
					activity.shopListView.startRefresh();
				}
			}
			break;
		case 4:
			activity.selectPopView.setVisibility(View.GONE);
			int firstSelect = msg.getData().getInt("firstSelect");
			int subSelect = msg.getData().getInt("subSelect");
			int type = msg.getData().getInt("type");
			boolean isSelect = msg.getData().getBoolean("isSelect");
			// The types match FilterTabClickListener's rows. District and channel keep both
			// selection levels; sort and label keep only the sub-selection.
			switch (type) {
			case 1:
				activity.districtIndex = firstSelect;
				activity.subDistrictIndex = subSelect;
				break;
			case 2:
				activity.channelIndex = firstSelect;
				activity.subChannelIndex = subSelect;
				break;
			case 3:
				activity.sortIndex = subSelect;
				break;
			case 4:
				activity.labelIndex = subSelect;
				break;
			}
			activity.bindFilterViews(null, null, activity.filterClickListener, activity.filterBar3);
			// Only an actual selection resets hasLoaded and refreshes; closing without a choice
			// just rebinds the bar.
			if (isSelect) {
				if (activity.shopListView.getVisibility() == View.GONE) {
					activity.shopListView.setVisibility(View.VISIBLE);
				}
				activity.hasLoaded = false;
				activity.shopListView.startRefresh();
			}
			break;
		case 5:
			// Arrives after the param fetch whether or not it succeeded, so the bar is rebound and
			// a shop request starts either way.
			activity.bindFilterViews(null, null, activity.filterClickListener, activity.filterBar3);
			SelectiveActivity.startRequest(activity, false, false);
			break;

		case 8:
			GroupBuyDetail groupBuyDetail = msg.getData().getParcelable("info");
			String shopid = msg.getData().getString("shopid");
			int position = msg.getData().getInt("position");
			activity.onGroupBuyClicked(groupBuyDetail, shopid, false, position);
			break;
		case 9:
			// Starts the same request as case 5, but with the first flag set to true.
			SelectiveActivity.startRequest(activity, true, false);
			break;
		case 10:
			Vendor vendor = msg.getData().getParcelable("vendor");
			int position1 = msg.getData().getInt("position");
			activity.openVendorDetail(vendor, position1);
			break;
		case 15:
			Vendor vendor2 = msg.getData().getParcelable("vendor");
			int position2 = msg.getData().getInt("position");
			activity.onVendorEvent(vendor2, position2);
			break;
		case 17:
			// Stores the mode, syncs the sort choice, swaps the hint and saves the mode's label as
			// current_type, then reloads behind the loading dialog; case 18 does the same for shop
			// mode.
			activity.sortFilterType = 17;
			activity.syncSortSelection();
			activity.keywordEdit.setHint(R.string.groupBuySearchHint);
			activity.prefs.edit().putString("current_type", activity.context.getResources().getString(R.string.groupBuy)).commit();
			activity.showLoadingDialog();
			SelectiveActivity.startRequest(activity, false, false);
			break;
		case 18:
			activity.sortFilterType = 18;
			activity.syncSortSelection();
			activity.keywordEdit.setHint(R.string.shopSearchHint);
			activity.prefs.edit().putString("current_type", activity.context.getResources().getString(R.string.shop)).commit();
			activity.showLoadingDialog();
			SelectiveActivity.startRequest(activity, false, false);
			break;
		}

	}
}
