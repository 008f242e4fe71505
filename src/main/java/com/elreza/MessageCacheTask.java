package com.elreza;

import android.os.AsyncTask;
import android.view.View;

import java.util.List;

/**
 * Reads the cached messages off the UI thread and shows them, or the empty view.
 */
class MessageCacheTask extends AsyncTask<Void, Void, List> {
	final MessageActivity activity;

	MessageCacheTask(MessageActivity activity) {
		this.activity = activity;
	}

	@Override
	protected List doInBackground(Void... params) {
		return MessageManager.getInstance().getMessages();
	}

	@Override
	protected void onPostExecute(List result) {
		if (activity.isFinishing()) {
			return;
		}
		MessageActivity.setMessageList(activity, result);
		MessageAdapter adapter = MessageActivity.getAdapter(activity);
		adapter.setMessages(result);
		adapter.notifyDataSetChanged();
		MessageActivity.getMessageListView(activity).onRefreshComplete();
		if (result != null && result.size() > 0) {
			MessageActivity.getEmptyView(activity).setVisibility(View.GONE);
			if (MessageActivity.getFinishButton(activity).getVisibility() != View.VISIBLE) {
				MessageActivity.getDeleteButton(activity).setVisibility(View.VISIBLE);
			}
		} else {
			MessageActivity.getEmptyView(activity).setVisibility(View.VISIBLE);
			MessageActivity.getDeleteButton(activity).setVisibility(View.GONE);
			MessageActivity.getFinishButton(activity).setVisibility(View.GONE);
		}
	}
}
