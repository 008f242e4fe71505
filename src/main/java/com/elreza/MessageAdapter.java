package com.elreza;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.elreza.entity.Message;

import java.util.List;

/**
 * Rows of the cached message list: title and push time; in edit mode each row shows a delete
 * button.
 */
class MessageAdapter extends BaseAdapter {

	final MessageActivity activity;
	private List messages;
	private boolean editMode;

	MessageAdapter(MessageActivity activity, List messages) {
		this.activity = activity;
		this.messages = messages;
	}

	void setMessages(List messages) {
		this.messages = messages;
	}

	void setEditMode(boolean editMode) {
		this.editMode = editMode;
	}

	boolean isEditMode() {
		return editMode;
	}

	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	public Object getItem(int position) {
		return messages.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(R.layout.message_item, parent, false);
		}
		Message message = (Message) messages.get(position);
		TextView titleView = (TextView) convertView.findViewById(R.id.message_title);
		TextView timeView = (TextView) convertView.findViewById(R.id.message_time);
		Button deleteButton = (Button) convertView.findViewById(R.id.message_delete);
		titleView.setText(message.getTitle());
		timeView.setText(message.getPushTime());
		if (editMode) {
			deleteButton.setVisibility(View.VISIBLE);
			deleteButton.setOnClickListener(new MessageRowDeleteListener(activity, message));
		} else {
			deleteButton.setVisibility(View.GONE);
			deleteButton.setOnClickListener(null);
		}
		return convertView;
	}
}
