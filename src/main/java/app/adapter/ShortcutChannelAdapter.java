/*
 * Builds one cell per shortcut channel, showing the channel's icon and name. Each cell is a
 * ScalableLinearLayout that stores the parent AdapterView, the item click listener and its own
 * position. Its click listener reads these back and forwards the tap, so the caller receives it as
 * an ordinary item click.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.ShortcutChannel;
import com.elreza.view.AsyncImageView;
import com.elreza.view.ScalableLinearLayout;

import java.util.List;

public class ShortcutChannelAdapter extends BaseAdapter {
	private Context context;
	private List<ShortcutChannel> channels;
	/**
	 * Kept apart from getView's parent argument; this stored view is the one passed on to the item
	 * click listener.
	 */
	private AdapterView<?> parent;
	private AdapterView.OnItemClickListener itemClickListener;
	public ShortcutChannelAdapter(Context context, List<ShortcutChannel> channels, AdapterView<?> parent, AdapterView.OnItemClickListener itemClickListener) {
		this.context = context;
		this.channels = channels;
		this.parent=parent;
		this.itemClickListener=itemClickListener;
	}

	@Override
	public int getCount() {
		// A null list gives zero cells, so getItem and getView are not reached.
		return channels != null ? channels.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ShortcutChannel channel = channels.get(position);
		// convertView is ignored, so every call inflates a fresh layout.
		ScalableLinearLayout layout = (ScalableLinearLayout) View.inflate(context, R.layout.shortcut_channel_item, null);
		AsyncImageView channelIcon = (AsyncImageView) layout.findViewById(R.id.channel_icon);
		channelIcon.setImageType(1);
		channelIcon.loadImage(true, channel.getIcon());
		TextView channelName = (TextView) layout.findViewById(R.id.shortcut_name);
		channelName.setText(channel.getName());
		// Must be set before a click arrives, since ShortcutChannelClickListener reads the adapter
		// view, listener and position back from the layout.
		layout.setItemInfo(this.parent, itemClickListener, position);
		layout.setOnClickListener(new ShortcutChannelClickListener(this));
		return layout;
	}

}
