/*
 * Searches the keyword of the tapped suggestion with 4 as the second argument; position indexes
 * searchLikes, the list the handler gave the adapter, and negative positions are ignored.
 */
package com.elreza.selective;

import android.view.View;
import android.widget.AdapterView;

import com.elreza.entity.SearchLike;

class SearchItemClickListener implements AdapterView.OnItemClickListener {

	final SearchActivity activity;
	SearchItemClickListener(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	public void onItemClick(AdapterView<?> adapterView, View arg1, int position,
			long arg3) {
		if(position>=0){
			activity.doSearch(((SearchLike) activity.searchLikes.get(position)).getKw(),4);
		}
	}
}
