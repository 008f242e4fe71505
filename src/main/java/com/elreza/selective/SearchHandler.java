/*
 * Applies suggestion results from SearchRequestTask on the handler's thread: message 256 carries a
 * suggestion list in obj, 257 means none, and both carry the requested keyword under keyname.
 * Outside search mode every message just hides the empty view and refreshes the history list.
 */
package com.elreza.selective;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elreza.R;

import java.util.List;

import app.adapter.SearchLikeCallback;

/** 搜索关键词界面handler */
class SearchHandler extends Handler{
	final SearchActivity activity;
	SearchHandler(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	public void handleMessage(Message message) {
		if(activity.searching){//搜索界面
			String string = message.getData().getString("keyname");
			activity.resultLayout.setVisibility(View.GONE);
			if(256 ==  message.what){
				// A reply for an older keyword is dropped and a new request is made for the
				// current text, e.g. a reply for "ca" while the box already shows "cafe".
				if(activity.searchInput.getText().toString().equals(string)){//确保输入匹配
					activity.updateVisibility(SearchActivity.STATE_SUGGEST);
					activity.searchLikes = (List)message.obj;
					activity.searchLikeCallback = new SearchLikeCallback(activity.context, activity.searchLikes ,string);
					activity.suggestList.setAdapter(activity.searchLikeCallback);
					activity.searchLikeCallback.notifyDataSetChanged();
				}else{
					activity.requestSearchLike(activity.searchInput.getText().toString());
				}
			}
			if( 257 == message.what){
				activity.updateVisibility(SearchActivity.STATE_EMPTY);
				// The stored keyword has its spaces removed and is what a click on the empty view
				// searches again.
				activity.pendingKeyword = activity.searchInput.getText().toString().replace(" ", "");
				if(!TextUtils.isEmpty(activity.pendingKeyword)){
					activity.emptyText.setText(activity.context.getResources().getString(R.string.notfound)+" \""+activity.pendingKeyword+"\"");
				}
			}
			// Once the input is empty, history is redrawn whatever the message was.
			if(TextUtils.isEmpty(activity.searchInput.getText().toString())){
				activity.refreshHistory();
				activity.refreshHistoryList();
			}
		}else{//历史界面
			activity.emptyView.setVisibility(View.GONE);
			activity.refreshHistoryList();
		}
	}

}
