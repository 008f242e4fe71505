/*
 * Opens VendorDetailActivity for the tapped row of the activity's shopList and passes that shop's
 * id as the "id" extra.
 */
package com.elreza;

import android.content.Intent;
import android.view.View;

import com.elreza.json.bean.Shop;
import com.elreza.view.LinearLayoutForListView;

class HomeListItemClickListener implements LinearLayoutForListView.ItemClickListener {
    final HomeActivity activity;

    HomeListItemClickListener(HomeActivity activity) {
	this.activity = activity;
    }

    @Override
    public void onItemClick(LinearLayoutForListView listView, int position,
	    View itemView) {
	// A null list or a position past the end of shopList does nothing, instead of throwing.
	if (activity.shopList != null && position < activity.shopList.size()) {
	    Shop shops = activity.shopList.get(position);

	    Intent intent = new Intent(activity, VendorDetailActivity.class);
	    intent.putExtra("id", shops.getShopid());
	    activity.startActivity(intent);
	}
    }
}
