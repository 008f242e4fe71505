/*
 * Goes back in group mode by storing VIEW_TYPE_GROUP and the current keyword in prefs, committing
 * each synchronously, then finishing.
 */
package com.elreza.selective;

import android.view.View;

/** 点击后带上当前关键字返回上层页面 */
class SearchBackClickListener implements View.OnClickListener {

	final SelectiveActivity activity;

	SearchBackClickListener (SelectiveActivity selectiveActivity) {activity=selectiveActivity;}
		@Override
		public void onClick(View v) {
			activity.prefs.edit().putInt("enabled_from", SelectiveActivity.VIEW_TYPE_GROUP).commit();
			activity.prefs.edit().putString("current_keyword", activity.keyword).commit();
			activity.finish();
		}
}
