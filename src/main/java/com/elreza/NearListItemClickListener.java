package com.elreza;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.elreza.json.bean.Shop;

/**
 * Opens the detail screen of the tapped shop of NearListActivity.
 */
class NearListItemClickListener implements AdapterView.OnItemClickListener {

	final NearListActivity activity;

	NearListItemClickListener(NearListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object item = parent.getItemAtPosition(position);
		if (item instanceof Shop) {
			Intent intent = new Intent(activity, VendorDetailActivity.class);
			intent.putExtra("id", ((Shop) item).getShopid());
			intent.putExtra("lo", 302);
			activity.startActivity(intent);
		}
	}
}
