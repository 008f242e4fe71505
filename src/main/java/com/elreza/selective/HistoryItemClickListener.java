/*
 * Searches the tapped history word with 2 as doSearch's second argument, then saves that word
 * under searchKey in prefs12.
 */
package com.elreza.selective;

import android.view.View;
import android.widget.AdapterView;

/** 点击关键词历史items */
    class HistoryItemClickListener implements AdapterView.OnItemClickListener {

        public HistoryItemClickListener(SearchActivity searchActivity) {
			activity = searchActivity;
		}
        final SearchActivity activity;

        /**
         * position indexes historyWords directly, so list rows must match array entries one to
         * one.
         */
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            activity.doSearch(activity.historyWords[position],2);
            activity.prefs12.edit().putString("searchKey",activity.historyWords[position]).commit();
        }
    }
