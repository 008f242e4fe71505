package app.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Message;

import java.util.List;

/**
 * 消息中心的消息列表: 每行标题、内容、推送时间, 未读的消息显示一个标记.
 */
public class MessageListAdapter extends BaseAdapter {
	private Activity activity;
	private List<Message> messages;

	public MessageListAdapter(Activity activity, List<Message> messages) {
		this.activity = activity;
		this.messages = messages;
	}

	@Override
	public int getCount() {
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.message_list_item, null);
		}
		Message message = messages.get(position);
		TextView titleText = (TextView) convertView.findViewById(R.id.message_list_title);
		TextView contentText = (TextView) convertView.findViewById(R.id.message_list_content);
		TextView timeText = (TextView) convertView.findViewById(R.id.message_list_time);
		ImageView newFlag = (ImageView) convertView.findViewById(R.id.message_list_new);
		titleText.setText(message.getTitle());
		contentText.setText(message.getContent());
		timeText.setText(message.getPushTime());
		newFlag.setVisibility(message.isNew() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
}
