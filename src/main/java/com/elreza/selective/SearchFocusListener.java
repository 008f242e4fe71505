/*
 * Treats focus on the search box as a request to leave. When focus is gained it hides the
 * keyboard, stores VIEW_TYPE_GROUP and the current keyword in prefs, and finishes; losing focus
 * does nothing.
 */
package com.elreza.selective;

import android.view.View;

import com.elreza.utils.AppUtils;

/** 搜索框获得焦点时，关闭键盘，返回上层页面 */
class SearchFocusListener implements View.OnFocusChangeListener {

	final SelectiveActivity activity;

	SearchFocusListener (SelectiveActivity selectiveActivity) {activity=selectiveActivity;}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus) {
			AppUtils.hideKeyboard(activity, activity.keywordEdit);
			activity.prefs.edit().putInt("enabled_from", SelectiveActivity.VIEW_TYPE_GROUP).commit();
			activity.prefs.edit().putString("current_keyword", activity.keyword).commit();
			activity.finish();
		}
	}
}
