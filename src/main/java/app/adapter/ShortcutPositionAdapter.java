/*
 * Lists shortcut positions as name-only rows. Each getView call inflates a new row layout and
 * ignores any recycled view. Items are looked up by index in the given list, and item ids equal
 * positions.
 */
package app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.ShortcutPosition;

import java.util.List;

public class ShortcutPositionAdapter extends BaseAdapter {
	private Context context;
	private List<ShortcutPosition> positions;
	
	public ShortcutPositionAdapter(Context context, List<ShortcutPosition> positions) {
		this.context = context;
		this.positions = positions;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so getItem and getView are never called on it.
		return positions != null ? positions.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return positions.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The entity comes from the list at the row index; the int parameter is the row index.
		ShortcutPosition position2 = positions.get(position);
		LinearLayout layout = (LinearLayout) View.inflate(context, R.layout.shortcut_position_item, null);
		TextView positionName = (TextView) layout.findViewById(R.id.shortcut_name);
		positionName.setText(position2.getName());
		return layout;
	}

}
