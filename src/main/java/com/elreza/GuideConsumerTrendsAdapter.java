package com.elreza;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.entity.CtTrend;

import java.util.List;

/**
 * 消费趋势格子: 标题、数据文字、说明
 */
class GuideConsumerTrendsAdapter extends BaseAdapter {
	private final NewGuideActivity activity;
	private final List trends;

	GuideConsumerTrendsAdapter(NewGuideActivity activity, List trends) {
		this.activity = activity;
		this.trends = trends;
	}

	@Override
	public int getCount() {
		return trends == null ? 0 : trends.size();
	}

	@Override
	public Object getItem(int position) {
		return trends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.guide_trend_item, null);
		CtTrend trend = (CtTrend) trends.get(position);
		((TextView) convertView.findViewById(R.id.trend_title)).setText(trend.getTitle());
		((TextView) convertView.findViewById(R.id.trend_text)).setText(trend.getCtText());
		((TextView) convertView.findViewById(R.id.trend_des)).setText(trend.getCtDes());
		return convertView;
	}
}
