/*
 * Fetches suggestions for one keyword and city on a worker thread and posts the outcome to the
 * activity's searchHandler, filling in the message it was given.
 */
package com.elreza.selective;

import android.os.Message;

import api.WowoApi;

import com.elreza.response.SearchLikeResponse;

class SearchRequestTask implements Runnable {
		final SearchActivity activity;
		final Message message;
		final String city;
		final String keyword;
		
		SearchRequestTask(SearchActivity searchActivity, String string, String city, Message message){
			activity = searchActivity;
			keyword = string;
			this.city = city;
			this.message = message;
		}

		@Override
		public void run() {
			try {
				SearchLikeResponse reponse = WowoApi.getInstance().getSearchLike(
						activity.context, keyword, city, null);
				// Only ret "0" counts as success; any other ret, like an empty or missing list,
				// becomes message 257.
				if ("0".equals(reponse.getRet())) {
					activity.searchLikeResponse = reponse;
					// searchLikes is set by the handler with the list it shows, not on this thread.
					java.util.List<com.elreza.entity.SearchLike> likes = reponse.getLikes();
					if (likes == null || likes.size() <= 0) {
						message.what = 257;
						message.getData().putString("keyname", keyword);
					} else {
						// 256 is sent only with a non-empty list in obj, which the handler casts
						// and shows.
						message.what = 256;
						message.obj = likes;
						message.getData().putString("keyname", keyword);
					}
					activity.searchHandler.sendMessage(message);
				} else{
					message.what = 257;
					message.getData().putString("keyname", keyword);
					activity.searchHandler.sendMessage(message);
				}
			} catch (Exception e) {
				// On an exception the stack trace is printed and no message is sent, so the
				// handler hears nothing for that keyword.
				e.printStackTrace();
			}
		}
	}
