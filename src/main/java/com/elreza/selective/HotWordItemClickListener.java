/*
 * Searches the tapped hot word with 1 as doSearch's second argument, using the row position
 * straight as an index into hotWords.
 */
package com.elreza.selective;

import android.view.View;
import android.widget.AdapterView;

/** 点击热门关键词items */
class HotWordItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    HotWordItemClickListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Negative positions are skipped.
        if (position >= 0) {
        	activity.doSearch(activity.hotWords[position],1);
        }

    }
}
