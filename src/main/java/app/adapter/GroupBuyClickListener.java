/*
 * Starts the group-buy detail screen when a row's title area is tapped, reading the context, city
 * and page-view type from the GroupBuyListAdapter that built the listener. The adapter's context
 * must be an Activity, because the city falls back to the saved "cityname" preference when the
 * adapter has none.
 */
package app.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.elreza.GroupbuyDetailActivity;
import com.elreza.entity.GroupBuyDetail;
import com.elreza.utils.AppConfig;

class GroupBuyClickListener implements View.OnClickListener {
	final GroupBuyListAdapter adapter;
	final GroupBuyDetail detail;

	GroupBuyClickListener(GroupBuyListAdapter adapter, GroupBuyDetail detail) {
		this.adapter = adapter;
		this.detail = detail;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(adapter.context, GroupbuyDetailActivity.class);
		if (adapter.city != null) {
			intent.putExtra("city", adapter.city);
		} else {
			SharedPreferences sp = ((Activity) adapter.context)
					.getSharedPreferences("wowoPrefs",
							Activity.MODE_PRIVATE);
			intent.putExtra("city", sp.getString("cityname", ""));
		}
		// Entries whose district is not "1" also set the global open-detail flag.
		if (!"1".equals(detail.getDistrict())) {
			intent.setClass(adapter.context, GroupbuyDetailActivity.class);
			AppConfig.openDetailFlag = true;
		}
		intent.putExtra("info", detail);
		intent.putExtra("pv_type", adapter.pvType);
		adapter.context.startActivity(intent);
	}
}
