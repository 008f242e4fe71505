/*
 * Adapts a list of Trace entries to trace_item rows, each showing a message and a time. The first
 * row is highlighted: its point is hidden, its text uses the orange colour, and its top line gets
 * the trace_line_highlight drawable, which the constructor loads once and shares. Other rows show
 * the point and grey text.
 */
package com.elreza.mywowo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.R;
import com.elreza.entity.Trace;

import java.util.List;

public class TraceAdapter extends BaseAdapter {

	List<Trace> traces;
	Context context;
	LayoutInflater inflater;
	Drawable drawable;

	@Override
	public int getCount() {
		// A null list counts as empty, so a list view can be bound before any traces exist.
		return traces != null ? traces.size() : 0;
	}

	public TraceAdapter(Context context, List<Trace> traces) {
		this.traces = traces;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		drawable = context.getResources().getDrawable(
				R.drawable.trace_line_highlight);
	}

	@Override
	public Object getItem(int position) {
		// getItem and getView index the list directly, so they assume the list is not null
		// whenever getCount reports rows.
		return traces.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated on every call and convertView is never reused. The else branch
		// never resets top_line, so this keeps the first row's highlighted line from appearing on
		// other rows.
		convertView = this.inflater
				.inflate(R.layout.trace_item, null);
		View point = convertView
				.findViewById(R.id.trace_point);
		TextView t_message = (TextView) convertView
				.findViewById(R.id.trace_message);
		TextView t_time = (TextView) convertView
				.findViewById(R.id.trace_time);
		View top_line = convertView.findViewById(R.id.trace_top_line);
		Trace trace = traces.get(position);
		if (position == 0) {
			point.setVisibility(View.INVISIBLE);
			t_message.setTextColor(0xFFFF8D12);
			t_time.setTextColor(0xFFFF8D12);
			top_line.setBackgroundDrawable(drawable);
		} else {
			point.setVisibility(View.VISIBLE);
			t_message.setTextColor(0xFFA1A3A5);
			t_time.setTextColor(0xFFA1A3A5);
		}
		t_message.setText(trace.getMessage());
		t_time.setText(trace.getTime());
		return convertView;
	}

}
