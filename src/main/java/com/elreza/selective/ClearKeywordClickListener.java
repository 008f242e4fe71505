/*
 * Handles the clear-keyword tap by focusing the keyword field and raising the keyboard. It then
 * stores VIEW_TYPE_ALL and an empty current_keyword in prefs and finishes.
 */
package com.elreza.selective;

import android.view.View;

import com.elreza.utils.AppUtils;

/** 当用户触发叉号 */
class ClearKeywordClickListener implements View.OnClickListener {

	final SelectiveActivity activity;

	ClearKeywordClickListener (SelectiveActivity selectiveActivity) {activity=selectiveActivity;}
	@Override
	public void onClick(View v) {
		activity.keywordEdit.requestFocus();
		AppUtils.showKeyboard(activity, activity.keywordEdit);
		// Each commit() writes synchronously, so both values are saved before finish() runs.
		activity.prefs.edit().putInt("enabled_from", SelectiveActivity.VIEW_TYPE_ALL).commit();
		activity.prefs.edit().putString("current_keyword", "").commit();
		activity.finish();

	}
}
