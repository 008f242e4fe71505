/*
 * Main-thread dispatcher for TuanListActivity: background loaders and popups post numbered
 * messages here, and each case updates the activity's shared fields and views. The usual chain
 * starts with 5, when the filter parameters arrive, which issues the first loadData. Next comes 3,
 * a list page arriving, which fills listItems and resets request flags. Then 4, a popup choice,
 * stores indices and starts a new refresh. 16 builds the movie grid, 17 shows or hides channel
 * ads, and 8, 10 and 15 forward item taps to the activity; messages arriving while the thread is
 * interrupted are dropped.
 */
package com.elreza;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import app.adapter.CategoryAdapter;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.entity.Sort;
import com.elreza.entity.Vendor;
import com.elreza.utils.AppUtils;

class TuanListMessageHandler extends Handler {
    final TuanListActivity activity;

    TuanListMessageHandler(TuanListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        switch (msg.what) {
            case 5:
                // 请求排序列表返回
                activity.bindFilterViews(null, activity.channelType, activity.clickListener, activity.loadingOverlay);
                // The empty-state layout is hidden unless districts are shown and the selected
                // sort is recent; a missing or empty sort list counts as not recent. When the list
                // is non-empty, sortIndex must lie inside it for get to succeed.
                if (activity.hideDistrict
                        || activity.paramResponse.getSorts() == null
                        || activity.paramResponse.getSorts().size() <= 0
                        || !((Sort) activity.paramResponse.getSorts().get(activity.sortIndex)).isRecent()) {
                    activity.emptyStateLayout.setVisibility(View.GONE);
                    activity.gridDivider.setVisibility(View.VISIBLE);
                } else {
                    activity.showLoadingState(false);
                }
                // Movie channels hide emptyLayout and call loadExtraData; other channels hide
                // categoryContainer.
                if (activity.isMovieChannel) {
                    activity.emptyLayout.setVisibility(View.GONE);
                    activity.loadExtraData();
                } else {
                    activity.categoryContainer.setVisibility(View.GONE);
                }
                // First page request after the parameters arrive: not a load-more and not a pull
                // refresh.
                activity.loadData(false, false);
                break;
            case 4:
                // 筛选参数被选中
                activity.selectPopView.setVisibility(View.GONE);
                // Popup reply: firstSelect is the top-level row, subSelect is the sub row, and
                // type is the popup type (1 to 4) that TuanListClickListener opened. isSelect
                // defaults to false and gates the reload below.
                int topPos = msg.getData().getInt("firstSelect");
                int subPos = msg.getData().getInt("subSelect");
                int paramTag = msg.getData().getInt("type");
                boolean hasChange = msg.getData().getBoolean("isSelect", false);

                switch (paramTag) {
                    // 选择了商圈版块
                    case 1:
                        activity.districtIndex = topPos;
                        activity.subDistrictIndex = subPos;
                        break;

                    // 选择了频道版块
                    case 2:
                        activity.channelIndex = topPos;
                        activity.subChannelIndex = subPos;
                        break;

                    // 选择了排序版块
                    case 3:
                        // Sort popups use only subSelect. Picking a recent sort while districts
                        // are shown switches to the loading state.
                        activity.sortIndex = subPos;

                        if (!activity.hideDistrict
                                && ((Sort) activity.paramResponse.getSorts().get(activity.sortIndex)).isRecent()) {
                            activity.showLoadingState(false);
                        }
                        break;

                    // 选择了标签版块
                    case 4:
                        activity.labelIndex = subPos;
                        break;

                    default:
                        break;
                }

                activity.bindFilterViews(null, null, activity.clickListener, activity.loadingOverlay);
                // A missing sort list or a sortIndex outside it is treated like a non-recent sort,
                // as in case 5.
                if (activity.paramResponse.getSorts() == null
                        || activity.sortIndex < 0
                        || activity.sortIndex >= activity.paramResponse.getSorts().size()
                        || !((Sort) activity.paramResponse.getSorts().get(activity.sortIndex)).isRecent()) {
                	activity.emptyStateLayout.setVisibility(View.GONE);
                	activity.gridDivider.setVisibility(View.VISIBLE);
                }

                // Only a choice that sets isSelect reloads. pullRefreshMode false is the flag
                // TuanListLoadMoreListener passes to loadData. Movie channels whose grid is hidden
                // reload their extra data first.
                if (hasChange) {
                    if (activity.isMovieChannel && activity.categoryContainer.getVisibility() == View.GONE) {
                        activity.emptyLayout.setVisibility(View.GONE);
                        activity.loadExtraData();
                    }
                    activity.pullRefreshMode = false;
                    activity.tuanListView.startRefresh();
                }

                break;

            case 3:
                // 请求团购数据返回
                String errInfo = msg.getData().getString("err");
                String url = msg.getData().getString("url");
                boolean vendor = msg.getData().getBoolean("vendor", false);
                boolean isPullRef = msg.getData().getBoolean("isPullRef", false);
                
                // Called before listItems changes, with the same vendor flag that chose the
                // request and the response type.
                activity.refreshAdapterState(vendor);
                if (!TextUtils.isEmpty(errInfo)) {
                    // 如果网络错误则清空列表，显示错误描述
                    if (!activity.loading && !isPullRef) {
                        activity.listItems.clear();
                        if (activity.categoryContainer.getVisibility() == View.GONE) {
                            activity.filterBar.setVisibility(View.VISIBLE);
                        }
                        activity.subtitleText.setText(errInfo);
                        activity.defaultSortId = "";
                    }
                } else {
                	// A first-page result replaces listItems and sets the adapter again; with
                	// loading set, the new rows are appended to the existing ones.
                	if (!activity.loading) {
                		activity.listItems.clear();
                		activity.tuanListView.setAdapter(activity.adapter);
                	}
                	
                    if (vendor && activity.vendors != null && activity.vendors.size() > 0) {
                        activity.filterBar.setVisibility(View.GONE);
                        activity.listItems.addAll(activity.vendors);
                    } else if (!vendor && activity.groupBuys != null && activity.groupBuys.size() > 0) {
                        activity.filterBar.setVisibility(View.GONE);
                        activity.listItems.addAll(activity.groupBuys);
                    } else if (!activity.loading && !isPullRef) {
                        if (activity.categoryContainer.getVisibility() == View.GONE) {
                            activity.filterBar.setVisibility(View.VISIBLE);
                        }
                        if (activity.fromActivity) {
                            activity.subtitleText.setText(R.string.ie);
                        } else {
                            activity.subtitleText.setText(R.string.aE);
                        }
                    }

                }

                // The footer is shown only while defaultSortId is "1", meaning the loader reported
                // another page.
                if ("1".equals(activity.defaultSortId)) {
                    activity.tuanListView.setFooterVisibility(View.VISIBLE);
                } else {
                    activity.tuanListView.setFooterVisibility(View.GONE);
                }

                // The loader's lists are emptied once their rows have been copied into listItems.
                activity.groupBuys.clear();
                activity.vendors.clear();

                // 重绘列表
                activity.onLoadComplete();
                activity.adapter.notifyDataSetChanged();
                // Resets the request flags so that scroll loading and new refreshes can start
                // again.
                activity.pullRefreshMode = true;
                activity.requestPending = false;
                activity.requestRunning = false;
                // Handles a refresh queued while this one ran. If it was already handled, the
                // queue flag is cleared. Otherwise it starts now with its saved pullRefreshMode.
                // Both paths skip the banner load below.
                if (activity.refreshQueued) {
                    if (activity.queuedRefreshHandled) {
                        activity.refreshQueued = false;
                        break;
                    } else {
                        activity.pullRefreshMode = activity.queuedPullRefreshMode;
                        activity.tuanListView.startRefresh();
                        break;
                    }
                }
                
                // Banners load only after a first-page, non-pull result on a non-movie channel
                // while isRefreshing is clear.
                if(!activity.isMovieChannel){
                	if (!activity.isRefreshing && !isPullRef && !activity.loading) {
                		activity.loadBanners();
                	}
                }
                break;

            // 抢购按钮点击返回，跳转
            case 8:
                GroupBuyDetail bought = msg.getData().getParcelable("info");
                String imageUrl = msg.getData().getString("shopid");
                int boughtIndex = msg.getData().getInt("position", 0);
                activity.onGroupBuyClicked(bought, imageUrl, false, boughtIndex);
                break;

            // 电影播出
            case 16:
                // With two movies or fewer, no grid is built and the container stays as it is.
                if (activity.movies == null || activity.movies.size() <= 2) {
                    break;
                }

                // rows is used as the column count: one column per movie, capped at 9. The width
                // is 110dp per column plus 40dp, so 5 movies give 5 columns and 590dp. Each column
                // is 100dp wide with 10dp spacing.
                int rows = 1;
                if (activity.movies.size() <= 9) {
                    rows = activity.movies.size();
                } else {
                    rows = 9;
                }

                int padding = AppUtils.dpToPx(110) * rows + AppUtils.dpToPx(40);
                activity.dataSource = new CategoryAdapter(activity, activity.movies);
                activity.categoryGrid.setAdapter(activity.dataSource);

                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(padding, RelativeLayout.LayoutParams.WRAP_CONTENT);
                activity.categoryGrid.setLayoutParams(lp);
                activity.categoryGrid.setColumnWidth(AppUtils.dpToPx(100));
                activity.categoryGrid.setHorizontalSpacing(AppUtils.dpToPx(10));
                activity.categoryGrid.setStretchMode(GridView.NO_STRETCH);
                activity.categoryGrid.setNumColumns(rows);
                activity.dataSource.notifyDataSetChanged();
                activity.categoryContainer.setVisibility(View.VISIBLE);
                activity.filterBar.setVisibility(View.GONE);
                break;

            // 展示商家抢购
            case 10:
                Vendor clickedVendor = msg.getData().getParcelable("vendor");
                int vendorPosition = msg.getData().getInt("position");
                activity.openVendorDetail(clickedVendor, vendorPosition);
                break;

            // Restarts the list refresh as a non-pull load, but only while isRefreshing is set.
            case 11:
                if (activity.isRefreshing) {
                    activity.pullRefreshMode = false;
                    activity.tuanListView.startRefresh();
                }
                break;

            case 13:
                activity.addressText.setText(R.string.fi);
                break;

            case 15:
                Vendor choice = msg.getData().getParcelable("vendor");
                int choicePosition = msg.getData().getInt("position");
                activity.onVendorEvent(choice, choicePosition);
                break;

            case 17:
                // hide comes from ChannelAdsLoader on an error, a non-zero ret or an empty ad
                // list. It hides emptyLayout, the area setupAdPager fills, and returns.
                boolean hideAds = msg.getData().getBoolean("hide", false);
                if (hideAds) {
                    activity.emptyLayout.setVisibility(View.GONE);
                    return;
                }

                String requestedCode = msg.getData().getString("tcVal");
                // Ads are shown only if the reply's channel still equals the current channelValue;
                // a reply for an older channel hides the area.
                if (activity.channelValue.equals(requestedCode)) {
                    activity.emptyLayout.setVisibility(View.VISIBLE);
                    activity.setupAdPager();
                } else {
                    activity.emptyLayout.setVisibility(View.GONE);
                }
                break;
        }
    }
}
