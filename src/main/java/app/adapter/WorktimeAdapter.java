/*
 * Shows Worktime entries as rows of day and time under a single working-hours label, reusing
 * recycled rows when the list offers them.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.json.bean.Worktime;

import java.util.List;

public class WorktimeAdapter extends ArrayAdapter<Worktime> {

	protected Context context;

	public WorktimeAdapter(Context context,
			List<Worktime> list) {
		super(context, 0, list);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// getContext() must be an Activity, used here both for inflating and for loading the label
		// string.
		Activity activity = (Activity) getContext();
		LayoutInflater inflater = activity.getLayoutInflater();
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.worktime_item, parent, false);
		}
		Worktime item = getItem(position);
		String time = item.getTime();
		String day = item.getDay();

			TextView startTimeView = ((TextView)convertView.findViewById(R.id.time_label));
			// The label gets a full-width colon appended and is rebound on every call, because
			// rows are recycled.
			startTimeView.setText(activity.getString(R.string.worktime_label) + "：");
			// Only the first row shows the label; later rows keep it INVISIBLE, so the space stays
			// and the day and time columns line up beneath it.
			if (position == 0) {
				startTimeView.setVisibility(View.VISIBLE);
			} else {
				startTimeView.setVisibility(View.INVISIBLE);
			}
			((TextView)convertView.findViewById(R.id.name)).setText(day);
			((TextView)convertView.findViewById(R.id.time)).setText(time);
		return convertView;
	}

}
