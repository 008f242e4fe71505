package com.elreza;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * 照片分组列表的适配器: 每行显示分组名称
 */
public class PhotoBucketAdapter extends BaseAdapter {
	private final Context context;
	private final List<PhotoBucket> buckets;

	public PhotoBucketAdapter(Context context, List<PhotoBucket> buckets) {
		this.context = context;
		this.buckets = buckets;
	}

	@Override
	public int getCount() {
		return buckets == null ? 0 : buckets.size();
	}

	@Override
	public Object getItem(int position) {
		return buckets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photup_bucket, parent, false);
		}
		((TextView) convertView.findViewById(R.id.bucket_name)).setText(buckets.get(position).getName());
		return convertView;
	}
}
