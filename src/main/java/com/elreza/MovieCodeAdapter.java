package com.elreza;

import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.elreza.entity.Moviecode;

import java.util.ArrayList;

/**
 * 电影券码列表的行: 名称, 券码, 有效期, 状态; 选券模式下可勾选, 最多 maxCount 张
 */
class MovieCodeAdapter extends BaseAdapter {
	private final Activity activity;
	private final ArrayList<Moviecode> moviecodes;
	private final boolean selectable;
	private final Handler handler;
	private final int maxCount;

	MovieCodeAdapter(Activity activity, ArrayList<Moviecode> moviecodes, boolean selectable,
			Handler handler, int maxCount) {
		this.activity = activity;
		this.moviecodes = moviecodes;
		this.selectable = selectable;
		this.handler = handler;
		this.maxCount = maxCount;
	}

	@Override
	public int getCount() {
		return moviecodes.size();
	}

	@Override
	public Object getItem(int position) {
		return moviecodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private int selectedCount() {
		int n = 0;
		for (Moviecode code : moviecodes) {
			if (code.isSelected())
				n++;
		}
		return n;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.moviecode_item, null);
		final Moviecode code = moviecodes.get(position);
		((TextView) convertView.findViewById(R.id.code_name)).setText(code.getName());
		((TextView) convertView.findViewById(R.id.code_text)).setText(code.getMovieCode());
		String end = code.getEndTime();
		((TextView) convertView.findViewById(R.id.code_date)).setText(end == null || end.length() == 0 ? ""
				: activity.getString(R.string.lists_b_code_until, end));
		((TextView) convertView.findViewById(R.id.code_status)).setText(code.getStatusDesc());
		final CheckBox check = (CheckBox) convertView.findViewById(R.id.code_check);
		check.setVisibility(selectable && code.isUsable() ? View.VISIBLE : View.GONE);
		check.setChecked(code.isSelected());
		check.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 已选满时不能再勾选
				if (!code.isSelected() && maxCount > 0 && selectedCount() >= maxCount) {
					check.setChecked(false);
					Toast.makeText(activity, activity.getString(R.string.lists_b_code_max, maxCount),
							Toast.LENGTH_SHORT).show();
					return;
				}
				code.toggleSelected();
				notifyDataSetChanged();
			}
		});
		return convertView;
	}
}
