/*
 * Shows a list of plain strings, one string_list_item row per entry, reusing recycled rows when
 * the list view supplies them.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;

import java.util.List;

/**
 * 简单的String类型的ListAdapter
 * 
 */
public class StringListAdapter extends BaseAdapter {

	private Context context;
	private List<String> items;

	public StringListAdapter(Context context, List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since its size is read directly.
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when none is recycled, and the context must be an Activity for
		// its layout inflater.
		if (convertView == null) {

			Activity activity = (Activity) context;
			convertView = activity.getLayoutInflater().inflate(
					R.layout.string_list_item, null);
		}

		TextView textView = (TextView) convertView
				.findViewById(R.id.item_text);
		String name = items.get(position);
		textView.setText(name);

		return convertView;
	}
}
