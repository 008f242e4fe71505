package com.elreza;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.Toast;

import app.adapter.ShopAdapter2;
import app.adapter.ShopListAdapter;
import com.elreza.json.bean.Shop;
import com.elreza.utils.AppUtils;
import com.elreza.utils.SpannableTextBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * The message codes are compared with if statements rather than a switch, because pendingRequest
 * is a runtime value and cannot be a case label.
 */
class HomeHandler extends Handler {
	
	final HomeActivity activity;
	
	HomeHandler(HomeActivity activity){
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Shows the ad container on every message, of any code.
		activity.adContainer.setVisibility(View.VISIBLE);
		
		// Any code other than the login results, the pending request and the wallet results
		// switches from the empty view to the guide view.
		if (msg.what != 100001
				&& msg.what != 100002
				&& msg.what != 100003
				&& msg.what != activity.pendingRequest
				&& msg.what != 600001
				&& msg.what != 600002) {
			activity.emptyLayout.setVisibility(View.GONE);
			activity.guideLayout.setVisibility(View.VISIBLE);
		}

		if (msg.what == 100001) {
			activity.advertisements = (ArrayList) activity.loginResponse
					.getAdvertisements();
			activity.topics = (ArrayList) activity.loginResponse.getTopics();
			activity.scrollView.finishRefresh();
			activity.refreshTopics();
		}
		if (msg.what == 100002) {
			activity.scrollView.finishRefresh();
		}
		if (msg.what == 100003) {

			activity.scrollView.finishRefresh();
		}

		if (msg.what == 300001) {

			// Clears first, so a failed or empty response leaves no stale shops behind.
			activity.shopList.clear();
			if (activity.shopListResponse != null && activity.shopListResponse.getBusiness() != null) {
				final List<Shop> shops = activity.shopListResponse.getBusiness().getShops();
				if(shops != null){
					activity.shopList.addAll(shops);
				}
			}
	
			if (activity.shopList != null && activity.shopList.size() > 0) {
				activity.errorLayout.setVisibility(View.VISIBLE);
				activity.temperatureView.setVisibility(View.VISIBLE);
				activity.recommendList.setVisibility(View.VISIBLE);
				activity.shopListAdapter = new ShopListAdapter(activity,
						activity.shopList);
				activity.recommendList.setShopAdapter(activity.shopListAdapter);
				
				if(!TextUtils.isEmpty(activity.shopListResponse.getP())){
					activity.walletEntry.setVisibility(View.VISIBLE);
				}else{
					activity.walletEntry.setVisibility(View.GONE);
				}
				
			} else {
				activity.errorLayout.setVisibility(View.GONE);
				Toast.makeText(activity, activity.getString(R.string.no_shops),
						Toast.LENGTH_SHORT).show();
			}
		}

		if (msg.what == 300002) {
			activity.errorLayout.setVisibility(View.GONE);
		}
		if (msg.what == 300003) {
			activity.errorLayout.setVisibility(View.GONE);
		}

		if (msg.what == activity.pendingRequest) {
			activity.reloadCityShops();
		}

		if (msg.what == 400001) {
			activity.shopGroups = activity.recommendResponse.getShops();
			if(activity.shopGroups != null && activity.shopGroups.size() > 0){
				// The grid is sized to fit every shop in one row, at 110 dp per shop: 100 dp for
				// the column and 10 dp for spacing. For example, 3 shops give 330 dp.
				int width = AppUtils.dpToPx(activity.shopGroups.size()*110);
				int columnWidth = AppUtils.dpToPx(100F);
				activity.bannerContainer.setVisibility(View.VISIBLE);
				activity.shopGrid.setAdapter(new ShopAdapter2(activity,
						activity.shopGroups));
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						width, LinearLayout.LayoutParams.MATCH_PARENT);
				activity.shopGrid.setLayoutParams(params);
				activity.shopGrid.setColumnWidth(columnWidth);
				activity.shopGrid.setHorizontalSpacing(AppUtils.dpToPx(10F));
				activity.shopGrid.setStretchMode(GridView.NO_STRETCH);
				activity.shopGrid.setNumColumns(activity.shopGroups.size());
			}else{
				activity.bannerContainer.setVisibility(View.GONE);
			}
		}
		
		if (msg.what == 400002) {
			activity.bannerContainer.setVisibility(View.GONE);
		}
		if (msg.what == 400003) {
			activity.bannerContainer.setVisibility(View.GONE);
		}
		if(msg.what == 600001){
			SpannableTextBuilder stb = SpannableTextBuilder.create();
			stb.addSegment(activity.getString(R.string.wallet_balance_label)).addSpan(new AbsoluteSizeSpan(14, true)).addSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")));
			// Treats a null or empty cash value as "0.00". This assumes getBusiness() is non-null.
			if(!TextUtils.isEmpty(activity.walletResponse.getBusiness().getRcash())){
				stb.addSegment(activity.walletResponse.getBusiness().getRcash());
			}else{
				stb.addSegment("0.00");
			}
			stb.addSegment(activity.getString(R.string.money_unit));
			activity.balanceView.setText(stb.build());
		}
		if(msg.what == 600002){
			SpannableTextBuilder stb = SpannableTextBuilder.create();
			stb.addSegment(activity.getString(R.string.wallet_balance_label)).addSpan(new AbsoluteSizeSpan(14, true)).addSpan(new ForegroundColorSpan(Color.parseColor("#ffffff")));
			stb.addSegment("0.00");
			stb.addSegment(activity.getString(R.string.money_unit));
			activity.balanceView.setText(stb.build());
		}
		super.handleMessage(msg);

	}
	

}
