package com.elreza;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elreza.entity.Category;
import com.elreza.view.AsyncImageView;

import java.util.ArrayList;

/**
 * 导购首页的分类格子: 图标和名称
 */
class GuideSortAdapter extends BaseAdapter {
	private final NewGuideActivity activity;
	private final ArrayList sorts;

	GuideSortAdapter(NewGuideActivity activity, ArrayList sorts) {
		this.activity = activity;
		this.sorts = sorts;
	}

	@Override
	public int getCount() {
		return sorts == null ? 0 : sorts.size();
	}

	@Override
	public Object getItem(int position) {
		return sorts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null)
			convertView = activity.getLayoutInflater().inflate(R.layout.guide_sort_item, null);
		Category category = (Category) sorts.get(position);
		((TextView) convertView.findViewById(R.id.sort_name)).setText(category.getCategoryName());
		AsyncImageView icon = (AsyncImageView) convertView.findViewById(R.id.sort_icon);
		icon.loadImage(category.getIconUrl());
		return convertView;
	}
}
